/*
 * Keeps a single process-wide instance over two private SharedPreferences stores, which init
 * builds and getInstance hands out. The general getters and setters work on "installer_prefs", and
 * the AppStatus pair works on "installer_app_status". A getter returns the caller's default when
 * the key is absent. A setter writes with apply, so later reads in this process see the value at
 * once while the disk write happens in the background. Calling init again replaces the instance
 * but reopens the same two stores.
 */
package com.tellaza.base.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: the user's values (token, account, country, flags) in one store and
 * the app's status flags (login state, privacy tip) in another. init must run before getInstance.
 */
public class PreferencesUtil {
    private static PreferencesUtil instance;
    private final SharedPreferences prefs;
    private final SharedPreferences appStatus;

    private PreferencesUtil(Context context) {
        prefs = context.getSharedPreferences("installer_prefs", Context.MODE_PRIVATE);
        appStatus = context.getSharedPreferences("installer_app_status", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context is kept so the singleton never holds on to the Activity or
        // Service that called init.
        instance = new PreferencesUtil(context.getApplicationContext());
    }

    public static PreferencesUtil getInstance() {
        if (instance == null) {
            // Calling before init fails at once instead of handing out null.
            throw new IllegalStateException("PreferencesUtil.init has not run");
        }
        return instance;
    }

    public String getCodeString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putCodeString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        // A key stored under another type makes SharedPreferences throw ClassCastException rather
        // than return defValue.
        return prefs.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void setLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getAppStatusBoolean(String key, boolean defValue) {
        return appStatus.getBoolean(key, defValue);
    }

    public void putAppStatusBoolean(String key, boolean value) {
        appStatus.edit().putBoolean(key, value).apply();
    }
}
