/*
 * Key-value store wrapper around a SharedPreferences, which by default is an MMKV instance opened
 * by ID. It offers typed getters and setters and stores other objects as JSON. Process-wide
 * settings set by init decide whether a store opened by name is encrypted and which MMKV mode it
 * uses; each instance reads them once, when it is built. Every write opens an editor and applies
 * it at once, so each put or remove is a separate edit.
 */
package com.lc.btl.lf.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lc.btl.lf.helper.JsonHelper;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.Map;

public class SharedPreferencesScheduler {
    public SharedPreferences prefs;

    public SharedPreferencesScheduler(Context context, String name) {
        // An empty or null cryptKey opens the store unencrypted and ignores mode; only a non-empty
        // key brings in mode and encryption.
        if (TextUtils.isEmpty(cryptKey)) {
            prefs = MMKV.mmkvWithID(name);
        } else {
            prefs = MMKV.mmkvWithID(name, mode, cryptKey);
        }
    }

    public SharedPreferencesScheduler(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Static, so init must run before any store is opened by name; stores opened earlier keep the
     * setting they were built with.
     */
    public static String cryptKey;
    public static int mode = MMKV.SINGLE_PROCESS_MODE;

    public static void init(String cryptKey, int mode) {
        SharedPreferencesScheduler.cryptKey = cryptKey;
        SharedPreferencesScheduler.mode = mode;
    }

    public static SharedPreferencesScheduler newInstance(SharedPreferences prefs) {
        return new SharedPreferencesScheduler(prefs);
    }

    public static SharedPreferencesScheduler newInstance(Context context, String name) {
        return new SharedPreferencesScheduler(context, name);
    }

    public Object get(String key) {
        // Builds the full map of entries just to look up one key. It returns null both when the
        // key is absent and when its stored value is null.
        Map<String, ?> all = getAll();
        if (all != null && all.containsKey(key)) {
            return all.get(key);
        }
        return null;
    }

    public Map<String, ?> getAll() {
        return getPrefs().getAll();
    }

    public <T> T getBean(String key, Type type) {
        String json = getPrefs().getString(key, null);
        // Reads values written by putBean or by put's JSON branch; a missing or empty string gives
        // null instead of being parsed.
        return TextUtils.isEmpty(json) ? null : JsonHelper.fromJson(json, type);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        // A missing key reads as 0, so an absent value cannot be told apart from a stored zero.
        return getPrefs().getInt(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    public String getString(String key) {
        // A missing key reads as an empty string, not null.
        return getPrefs().getString(key, "");
    }

    public <T> void put(final String key, T val) {
        // A null value leaves any existing entry in place; remove is the way to delete it.
        if (val == null) {
            return;
        }

        SharedPreferences.Editor edit = getPrefs().edit();
        // The types are checked in this order. Any other type, such as a Double 1.5 or a Short,
        // matches none of them and is stored as a JSON string, to be read back with getString or
        // getBean.
        if (val instanceof String) {
            edit.putString(key, (String) val);
        } else if (val instanceof Long) {
            edit.putLong(key, (Long) val);
        } else if (val instanceof Integer) {
            edit.putInt(key, (Integer) val);
        } else if (val instanceof Boolean) {
            edit.putBoolean(key, (Boolean) val);
        } else if (val instanceof Float) {
            edit.putFloat(key, (Float) val);
        } else {
            edit.putString(key, JsonHelper.toJSONString(val));
        }
        edit.apply();
    }

    public void putBean(final String key, Object val) {
        getPrefs().edit().putString(key, JsonHelper.toJSONString(val)).apply();
    }

    public void putBoolean(final String key, boolean val) {
        getPrefs().edit().putBoolean(key, val).apply();
    }

    public void putInt(final String key, int val) {
        getPrefs().edit().putInt(key, val).apply();
    }

    public void putLong(final String key, long val) {
        getPrefs().edit().putLong(key, val).apply();
    }

    public void putString(final String key, final String val) {
        getPrefs().edit().putString(key, val).apply();
    }

    public void remove(String key) {
        getPrefs().edit().remove(key).apply();
    }

    public void removeAll() {
        // Clears every entry in this store, not only keys written through this class.
        getPrefs().edit().clear().apply();
    }
}
