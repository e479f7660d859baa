package com.lc.btl.lf.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Memory cache keyed by K. The map is concurrent, so it can be read and iterated while other
 * threads write; null keys and values are not stored.
 */
public abstract class BaseMemoryCacheUseMap<K, V> implements ICacheUseMap<K, V> {
    public final Map<K, V> cache = new ConcurrentHashMap<>();

    @Override
    public void remove(K key) {
        if (key != null) {
            cache.remove(key);
        }
    }

    @Override
    public void clear(K key) {
        remove(key);
    }

    @Override
    public void clearAll() {
        cache.clear();
    }

    @Override
    public void put(K key, V data) {
        if (key != null && data != null) {
            cache.put(key, data);
        }
    }

    @Override
    public Map<K, V> getList() {
        return cache;
    }
}
