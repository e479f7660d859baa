/*
 * Key-value settings on top of MMKV, with one cached helper per store id, so every caller of a
 * namespace shares one MMKV handle. Plain values pass straight through. Objects are written as a
 * class name, a newline and their Gson JSON, and are read back by loading that class. Writes go
 * through MMKV's SharedPreferences-style editor.
 */
package com.lc.btl.lf.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Key-value preferences kept in MMKV stores: one default store for the app (getInstance() and
 * getInstance(context) share it) and one per namespace. MMKV must be initialised first.
 */
public class PreferencesHelper {
    public static final String DEFAULT_ID = "mmkv.default";
    /**
     * Splits the class name from the JSON. A class name never holds a newline, so the first
     * newline is the split point.
     */
    private static final char OBJECT_SEPARATOR = '\n';
    private static final Gson GSON = new Gson();
    /**
     * Maps each store id to its helper. Entries are never removed, so each id keeps one helper for
     * the life of the process.
     */
    private static final Map<String, PreferencesHelper> INSTANCES = new ConcurrentHashMap<>();

    private final MMKV mmkv;

    private PreferencesHelper(MMKV mmkv) {
        this.mmkv = mmkv;
    }

    public static PreferencesHelper getInstance() {
        return getInstance(DEFAULT_ID);
    }

    public static PreferencesHelper getInstance(Context context) {
        return getInstance(DEFAULT_ID);
    }

    public static PreferencesHelper getInstance(String namespace) {
        // A null or empty namespace falls back to the default store.
        String id = namespace == null || namespace.isEmpty() ? DEFAULT_ID : namespace;
        PreferencesHelper helper = INSTANCES.get(id);
        // Double-checked: the common path reads the concurrent map without locking, and the lock
        // guards only creation, so two threads never open two helpers for one id.
        if (helper == null) {
            synchronized (INSTANCES) {
                helper = INSTANCES.get(id);
                if (helper == null) {
                    helper = new PreferencesHelper(MMKV.mmkvWithID(id));
                    INSTANCES.put(id, helper);
                }
            }
        }
        return helper;
    }

    public MMKV getInnerConfig() {
        return mmkv;
    }

    public void set(String key, String value) {
        mmkv.edit().putString(key, value).apply();
    }

    public void set(String key, int value) {
        mmkv.edit().putInt(key, value).apply();
    }

    public void set(String key, long value) {
        mmkv.edit().putLong(key, value).apply();
    }

    public void set(String key, float value) {
        mmkv.edit().putFloat(key, value).apply();
    }

    public void set(String key, boolean value) {
        mmkv.edit().putBoolean(key, value).apply();
    }

    /**
     * "" for a missing key.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return mmkv.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return mmkv.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return mmkv.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mmkv.getBoolean(key, defaultValue);
    }

    /**
     * Stores an object as its class name and its JSON form; null removes the key.
     */
    public void setObject(String key, Object value) {
        // Example: an ArrayList holding "a" is stored as java.util.ArrayList, then a newline, then
        // ["a"].
        if (value == null) {
            remove(key);
            return;
        }
        set(key, value.getClass().getName() + OBJECT_SEPARATOR + GSON.toJson(value));
    }

    /**
     * The object stored by setObject, or defaultValue when there is none or it can't be read.
     */
    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, T defaultValue) {
        String text = mmkv.getString(key, null);
        int separator = text == null ? -1 : text.indexOf(OBJECT_SEPARATOR);
        // A result of -1 covers a missing key and a value with no newline, such as one saved by
        // set; 0 means an empty class name. All of these give the default.
        if (separator <= 0) {
            return defaultValue;
        }
        try {
            // The cast to T is unchecked, so a stored class that doesn't match T fails where the
            // caller assigns the result, not inside this try.
            Class<?> type = Class.forName(text.substring(0, separator));
            return (T) GSON.fromJson(text.substring(separator + 1), type);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public String[] getAllKeys() {
        return mmkv.getAll().keySet().toArray(new String[0]);
    }

    public void remove(String key) {
        mmkv.edit().remove(key).apply();
    }

    public void removeKeys(String[] keys) {
        // All removals share one editor and one apply. A null array throws before anything is
        // removed.
        SharedPreferences.Editor editor = mmkv.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    public void clear() {
        mmkv.edit().clear().apply();
    }
}
