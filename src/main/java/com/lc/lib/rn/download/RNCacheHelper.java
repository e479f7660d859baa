/*
 * Stores bundle-related values in one private SharedPreferences file named by prefsName, and reads
 * them back. Each method falls back to the application context when no Context is given, and
 * quietly does nothing when neither exists: writers return, readers return an empty value. Plain
 * keys go through putString, getString, putBoolean, getBoolean and remove. Bundle cache records
 * are stored as JSON under the key FileCheckAndDownLoad.BUNDLE_TAG + "/" + spKey. Writes use
 * apply(), so they reach disk asynchronously.
 */
package com.lc.lib.rn.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lc.btl.lf.helper.JsonHelper;
import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.react.bean.RNBundleCache;
import com.lc.stl.helper.ContextHelper;

public class RNCacheHelper {

    /**
     * Every method reads this field on each call, so reassigning it sends all later reads and
     * writes to a different preferences file.
     */
    public static String prefsName = "bundlePath";

    public static void putString(String key, String value, Context ctx) {
        if (ctx == null) {
            ctx = ContextHelper.getAppContext();
            if (ctx == null) {
                return;
            }
        }

        SharedPreferences preferences = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static String getString(String key, Context ctx) {
        if (ctx == null) {
            ctx = ContextHelper.getAppContext();
            if (ctx == null) {
                return "";
            }
        }

        SharedPreferences preferences = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    /**
     * Reads the JSON stored by saveBundleCache under the tagged key and parses it as
     * RNBundleCache. A missing entry or an empty string gives null.
     */
    public static IBundleCache getBundleSpKey(String spKey, Context ctx) {
        if (ctx == null) {
            ctx = ContextHelper.getAppContext();
            if (ctx == null) {
                return null;
            }
        }
        SharedPreferences preferences = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        String bundleJson = preferences.getString(FileCheckAndDownLoad.BUNDLE_TAG + "/" + spKey, "");
        if (!TextUtils.isEmpty(bundleJson)) {
            return (IBundleCache) JsonHelper.fromJson(bundleJson, RNBundleCache.class);
        }
        return null;
    }

    /**
     * A null cache is stored as an empty string rather than removed, and getBundleSpKey treats
     * that the same as a missing entry.
     */
    public static void saveBundleCache(String spKey, IBundleCache cache, Context ctx) {

        if (ctx == null) {
            ctx = ContextHelper.getAppContext();
            if (ctx == null) {
                return;
            }
        }
        SharedPreferences preferences = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        if (cache == null) {
            edit.putString(FileCheckAndDownLoad.BUNDLE_TAG + "/" + spKey, "");
        } else {
            edit.putString(FileCheckAndDownLoad.BUNDLE_TAG + "/" + spKey, JsonHelper.toJSONString(cache));
        }
        edit.apply();
    }

    /**
     * Removes the key exactly as given, without the bundle tag prefix, so bundle cache entries
     * must be removed by passing the full tagged key.
     */
    public static void remove(String key, Context ctx) {
        if (ctx == null) {
            ctx = ContextHelper.getAppContext();
            if (ctx == null) {
                return;
            }
        }
        SharedPreferences preferences = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove(key);
        edit.apply();
    }

    public static void removeBundleCache(String bundleId, String grayFlag) {
        FileCheckAndDownLoad.clearBundleById(bundleId, grayFlag);
    }

    public static void putBoolean(String key, boolean value, Context ctx) {
        if (ctx == null) {
            ctx = ContextHelper.getAppContext();
            if (ctx == null) {
                return;
            }
        }

        SharedPreferences preferences = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue, Context ctx) {
        if (ctx == null) {
            ctx = ContextHelper.getAppContext();
            if (ctx == null) {
                return false;
            }
        }

        SharedPreferences preferences = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Wipes every entry in the file, both plain keys and bundle cache records.
     */
    public static void clear(Context ctx) {
        if (ctx == null) {
            ctx = ContextHelper.getAppContext();
            if (ctx == null) {
                return;
            }
        }
        SharedPreferences preferences = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.clear();
        edit.apply();
    }

}
