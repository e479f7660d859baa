/*
 * Keeps values in a map under soft references, each stamped with an absolute expiry time. get
 * returns a value only while the current time is at or before that stamp, and drops a stale entry
 * it finds. A timer started in the constructor also sweeps the map through purgeExpired. Every
 * method that touches the map is synchronized, but the public entries field can be reached without
 * that lock.
 */
package com.lc.stl.http;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CacheManager<K, V> {

    public Map<K, CacheEntry<V>> entries = new HashMap<>();

    /**
     * 默认过期时间(毫秒)
     */
    public long defaultExpire = -1L;

    /**
     * The shared instance gives each entry a default lifetime of 10000 ms.
     */
    public static CacheManager instance = new CacheManager<>(10000L);

    public static CacheManager getInstance() {
        return instance;
    }

    public CacheManager(long defaultExpire) {
        this.defaultExpire = defaultExpire;

        // defaultExpire must be positive here, because Timer.schedule throws
        // IllegalArgumentException for a period of zero or less. The first sweep runs at once,
        // then every defaultExpire * 100 ms; for the shared instance that is 10000 * 100 =
        // 1,000,000 ms, about 16.7 minutes.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                purgeExpired();
            }
        }, 0, defaultExpire * 100);
    }

    /**
     * 清除到期的内容
     */
    public final synchronized void purgeExpired() {
        //当前时间
        long now = System.currentTimeMillis();

        //清除对象池中到期的所有对象
        Iterator<Map.Entry<K, CacheEntry<V>>> iterator = entries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<K, CacheEntry<V>> entry = iterator.next();
            CacheEntry<V> cacheEntry = entry.getValue();
            // An entry whose expiry equals now is removed here, while get in that same millisecond
            // would still return it because it tests <=.
            if (now >= cacheEntry.expireTime) {
                iterator.remove();
            }
        }
    }

    /**
     * 清空缓存数据
     */
    public synchronized void clearAll() {
        entries.clear();
    }

    /**
     * 获取缓存对象
     *
     * @param key 键
     * @return 缓存数据
     */
    public synchronized V get(K key) {
        CacheEntry<V> entry = entries.get(key);
        if (entry != null) {
            //获取到期时间
            long expireTime = entry.expireTime;
            if (System.currentTimeMillis() <= expireTime) {
                // This can still be null if the garbage collector has cleared the soft reference
                // before the entry expired.
                return entry.get();
            } else {
                entries.remove(key);
            }
        }
        return null;
    }

    /**
     * 放入缓存
     *
     * @param key 键
     * @param v   数据
     */
    public void put(K key, V v) {
        put(key, v, defaultExpire);
    }

    /**
     * 放入缓存
     *
     * @param key    键
     * @param v      数据
     * @param expire 过期时间
     */
    public synchronized void put(K key, V v, long expire) {
        // A zero or negative expire stores nothing and leaves any existing entry for the key in
        // place. Otherwise expiry is now plus expire, so a put at time 1000 with 10000 expires at
        // 11000.
        if (expire > 0) {
            CacheEntry<V> entry = new CacheEntry<>(v, System.currentTimeMillis() + expire);
            entries.put(key, entry);
        }
    }

    /**
     * 软引用数据
     *
     * @param <T> 数据
     */
    public class CacheEntry<T> extends SoftReference<T> {

        public long expireTime;

        public CacheEntry(T t, long expireTime) {
            super(t);
            this.expireTime = expireTime;
        }

    }
}
