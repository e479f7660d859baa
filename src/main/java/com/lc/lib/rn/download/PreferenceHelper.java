/*
 * Reads and writes string and boolean values in one private SharedPreferences file named by
 * prefsName. Each method first checks for a null context and then returns a fixed result or does
 * nothing. Writes go through apply(), so they show in memory at once and reach disk later.
 */
package com.lc.lib.rn.download;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Sp工具类
 */
public class PreferenceHelper {

    /**
     * Public and not final, so assigning it sends every later read and write to a different
     * preferences file.
     */
    public static String prefsName = "bundlePath";//分包路径缓存文件名


    public static String getString(String key, Context context) {
        if (context == null) {
            // A missing key also gives an empty string, so callers cannot tell a null context from
            // an absent value.
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    public static void putString(String key, String value, Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }


    public static boolean getBoolean(String key, boolean defaultValue, Context context) {
        if (context == null) {
            // A null context gives false, even when defaultValue is true.
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }


    /**
     * Removes only the given key; other entries stay.
     */
    public static void remove(String jsBundlePath, Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(jsBundlePath);
        editor.apply();
    }


    /**
     * Wipes every key in the file named by prefsName.
     */
    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

}
