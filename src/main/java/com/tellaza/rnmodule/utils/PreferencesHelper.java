/*
 * Wraps one private SharedPreferences file named rn_module behind a lazily created process-wide
 * singleton, with string writes and reads.
 */
package com.tellaza.rnmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String preferences of the React Native module (which variant, packed or not, each module runs).
 */
public class PreferencesHelper {
    private static volatile PreferencesHelper instance;
    private final SharedPreferences preferences;

    private PreferencesHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("rn_module", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used, reduced to its application context; later calls
     * return the same instance whatever context they pass.
     */
    public static PreferencesHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferencesHelper.class) {
                if (instance == null) {
                    instance = new PreferencesHelper(context);
                }
            }
        }
        return instance;
    }

    public void set(String key, String value) {
        // apply writes to disk asynchronously, but getString sees the new value at once.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
