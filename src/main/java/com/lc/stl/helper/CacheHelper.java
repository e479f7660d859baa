/*
 * Static front for one shared ACache, created on the first call to getCache from the application
 * context that ContextHelper holds. Each getter and putter looks the cache up and delegates by
 * key. getBoolean and getInt read through getAsObject and cast the result, pairing with the
 * putCache overloads that store a Boolean or a boxed Integer.
 */
package com.lc.stl.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lc.stl.cache.ACache;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CacheHelper {

    public static ACache cache;

    /**
     * Creates the cache lazily. ContextHelper.init must have run first, since getAppContext
     * returns null until app is set.
     */
    public static ACache getCache() {
        if (cache == null) {
            cache = ACache.get(ContextHelper.getAppContext());
        }
        return cache;
    }

    public static byte[] getBinary(String key) {
        return getCache().getAsBinary(key);
    }

    public static Bitmap getBitmap(String key) {
        return getCache().getAsBitmap(key);
    }

    /**
     * Casting null to Boolean yields null; a stored value of another type throws
     * ClassCastException here.
     */
    public static Boolean getBoolean(String key) {
        return (Boolean) getCache().getAsObject(key);
    }

    public static Drawable getDrawable(String key) {
        return getCache().getAsDrawable(key);
    }

    /**
     * Casts to Integer and unboxes, so use it only for keys written with putCache(String, int).
     */
    public static int getInt(String key) {
        return (Integer) getCache().getAsObject(key);
    }

    public static JSONArray getJSONArray(String key) {
        return getCache().getAsJSONArray(key);
    }

    public static JSONObject getJSONObject(String key) {
        return getCache().getAsJSONObject(key);
    }

    public static Object getObject(String key) {
        return getCache().getAsObject(key);
    }

    public static String getString(String key) {
        return getCache().getAsString(key);
    }

    public static void putCache(String key, Bitmap value) {
        getCache().put(key, value);
    }

    public static void putCache(String key, Boolean value) {
        getCache().put(key, value);
    }

    public static void putCache(String key, Drawable value) {
        getCache().put(key, value);
    }

    /**
     * Boxes the int to Integer so that getInt can cast the stored object back.
     */
    public static void putCache(String key, int value) {
        getCache().put(key, Integer.valueOf(value));
    }

    public static void putCache(String key, JSONArray value) {
        getCache().put(key, value);
    }

    public static void putCache(String key, JSONObject value) {
        getCache().put(key, value);
    }

    public static void putCache(String key, Serializable value) {
        getCache().put(key, value);
    }

    public static void putCache(String key, String value) {
        getCache().put(key, value);
    }

    public static void putCache(String key, byte[] value) {
        getCache().put(key, value);
    }

    public static void remove(String key) {
        getCache().remove(key);
    }

    public static void removeAll() {
        getCache().clear();
    }

}
