/*
 * Process-wide in-memory cache that wraps each value in a SoftReference, so the garbage collector
 * may clear values under memory pressure while their keys stay. containsKey can therefore be true
 * while getCache returns null, and callers must handle a missing value.
 */
package com.lc.stl.helper;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class WeakCacheHelper {

     public static final Map<String, SoftReference<Object>> cacheMap;

    static {
        cacheMap = new HashMap<>();
    }

    public static Map<String, SoftReference<Object>> getCacheMap() {
        return cacheMap;
    }

    public static boolean containsKey(String key) {
        return getCacheMap().containsKey(key);
    }

    /**
     * Casts to whatever type the caller expects, so a wrong type fails with ClassCastException
     * where the caller uses the value, not here.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getCache(String key) {
        SoftReference<Object> reference = getCacheMap().get(key);
        if (reference != null) {
            return (T) reference.get();
        }
        return null;
    }

    public static <T> void putCache(String key, T value) {
        getCacheMap().put(key, new SoftReference<>(value));
    }

    public static void remove(String key) {
        getCacheMap().remove(key);
    }

    public static void removeAll(){
        getCacheMap().clear();
    }

}
