/*
 * Keeps a process-wide list of bundle preload records, restored from the "PreLoadUnpackCache"
 * SharedPreferences on first use. addPreloadIot creates or refreshes one record per app and remove
 * deletes one; both then write the whole list back on the shared pool executor. getPreLoads sorts
 * the list and turns the first qualifying records into RNBundleCache entries keyed by record id.
 * Mutations and serialisation synchronize on the synchronized list itself, which is the same lock
 * its own add, remove and clear calls use.
 */
package com.lc.lib.rn.react.unpack;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.lc.btl.lf.sp.SharedPreferencesScheduler;
import com.lc.lib.dispatch.util.DefaultPoolExecutor;
import com.lc.lib.dispatch.util.JsonHelper;
import com.lc.lib.rn.Logs;
import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.RNConfigManager;
import com.lc.lib.rn.react.bean.RNBundleCache;
import com.lc.lib.rn.react.bean.UPCacheComparator;
import com.lc.lib.rn.react.bean.UnpackPreloadCache;
import com.lc.lib.rn.react.constants.Spkeys;
import com.lc.stl.helper.ContextHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PreLoadCacheManager {
    /**
     * getInstance creates this lazily with double-checked locking; volatile makes the fully
     * constructed instance visible to other threads.
     */
    public static volatile PreLoadCacheManager instance;
    public final List<UnpackPreloadCache> preloadCaches = Collections.synchronizedList(new ArrayList());
    public final SharedPreferencesScheduler preferences;

    /**
     * Reads the persisted list synchronously on the constructing thread; if no list is stored, the
     * list starts empty.
     */
    public PreLoadCacheManager() {
        this.preferences = SharedPreferencesScheduler.newInstance(ContextHelper.getAppContext(), "PreLoadUnpackCache");
        List<UnpackPreloadCache> caches = this.preferences.getBean(Spkeys.SP_UNPACK_CACHE, (new TypeReference<List<UnpackPreloadCache>>() {
        }).getType());
        if (caches != null) {
            this.preloadCaches.addAll(caches);
        }

    }

    public static PreLoadCacheManager getInstance() {
        if (instance == null) {
            synchronized (PreLoadCacheManager.class) {
                if (instance == null) {
                    instance = new PreLoadCacheManager();
                }
            }
        }

        return instance;
    }

    /**
     * Ignores a null cache and any app whose key is an asset module key, including when that check
     * throws. Otherwise it looks up the record whose id equals app.getUniId(). A missing record is
     * appended with the cache's path, hash and version; an existing one has its count incremented
     * and its fields overwritten. The list is persisted afterwards, outside the lock.
     */
    public void addPreloadIot(@NonNull IRnApp app, @NonNull IBundleCache cache) {
        if (cache != null) {
            try {
                if (RNConfigManager.getInstance().isAssetModuleKey(app.getAppId())) {
                    return;
                }
            } catch (Exception e) {
                return;
            }

            Logs.rn.d("addPreloadIot-->moduleKey->%s grayFlag=%s bundleCache->%s", app.getAppId(), app.getGrayFlag(), cache);
            synchronized (this.preloadCaches) {
            UnpackPreloadCache temp = null;
            Iterator<UnpackPreloadCache> iterator = this.preloadCaches.iterator();

            while(iterator.hasNext()) {
                UnpackPreloadCache c = iterator.next();
                if (c != null && TextUtils.equals(c.getId(), app.getUniId())) {
                    temp = c;
                    break;
                }
            }

            if (temp == null) {
                temp = new UnpackPreloadCache();
                temp.setBundlePath(cache.getBundlePath());
                temp.setModuleKey(app.getAppId());
                temp.setGrayFlag(app.getGrayFlag());
                temp.setHash(cache.getBundleHash());
                temp.setBundleVersion(cache.getVersion());
                this.preloadCaches.add(temp);
            } else {
                temp.setCount(temp.getCount() + 1);
                temp.setBundlePath(cache.getBundlePath());
                temp.setModuleKey(app.getAppId());
                temp.setGrayFlag(app.getGrayFlag());
                temp.setBundleVersion(cache.getVersion());
                temp.setHash(cache.getBundleHash());
            }
            }

            this.persistCachesAsync();
        }
    }

    /**
     * Holding the list's lock stops add, remove or clear from changing the list while it is being
     * serialised.
     */
    public final void persistCaches() {
        synchronized (this.preloadCaches) {
        this.preferences.putBean(Spkeys.SP_UNPACK_CACHE, this.preloadCaches);
        }
    }

    /**
     * Clears the list in memory at once; the empty list is written in the background.
     */
    public void clean() {
        this.preloadCaches.clear();
        DefaultPoolExecutor.getInstance().execute(this::persistCaches);
    }

    public final void persistCachesNow() {
        synchronized (this.preloadCaches) {
        this.preferences.putBean(Spkeys.SP_UNPACK_CACHE, this.preloadCaches);
        }
    }

    public final void persistCachesAsync() {
        DefaultPoolExecutor.getInstance().execute(this::persistCachesNow);
    }

    public Map<String, IBundleCache> getPreLoads() {
        Map<String, IBundleCache> preloadMap = new HashMap();
        synchronized (this.preloadCaches) {
        // Sorts the stored list in place, so later persists save this new order; the returned
        // HashMap does not keep it.
        Collections.sort(this.preloadCaches, new UPCacheComparator());

        // Takes at most three enabled caches that have no gray flag.
        for (UnpackPreloadCache preloadCache : this.preloadCaches) {
            if (preloadCache.isEnable() && TextUtils.isEmpty(preloadCache.getGrayFlag())) {
                RNBundleCache cache = new RNBundleCache(preloadCache.getModuleKey(), preloadCache.getBundlePath(), preloadCache.getGrayFlag(), preloadCache.getBundleVersion(), preloadCache.getHash(), true);
                preloadMap.put(preloadCache.getId(), cache);
            }

            if (preloadMap.size() >= 3) {
                break;
            }
        }
        }

        Logs.rn.d("getPreLoads()--->%s", JsonHelper.toJSONString(preloadMap));
        return preloadMap;
    }

    /**
     * Matches records whose id equals moduleKey concatenated with grayFlag; for example "abc" and
     * "" give "abc". When several records match, the last one is removed. With no match,
     * remove(null) is called, which only affects a null entry. The list is persisted even when
     * nothing was removed.
     */
    public void remove(String moduleKey, String grayFlag) {
        if (moduleKey != null) {
            synchronized (this.preloadCaches) {
            UnpackPreloadCache temp = null;

            for (UnpackPreloadCache c : this.preloadCaches) {
                if (c != null && TextUtils.equals(c.getId(), moduleKey + grayFlag)) {
                    temp = c;
                }
            }

            this.preloadCaches.remove(temp);
            }
            this.persistCachesAsync();
        }
    }
}
