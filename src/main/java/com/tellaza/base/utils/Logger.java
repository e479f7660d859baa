/*
 * Static log wrapper in which every method first checks one shared enabled flag, so nothing prints
 * until setEnabled(true) has run.
 */
package com.tellaza.base.utils;

import android.util.Log;

/**
 * The app's log: prints only while enabled (the debuggable flag that LcdApplication sets).
 */
public class Logger {
    private static final String TAG = "Logger";
    private static boolean enabled;

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null".
        if (enabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void w(String format, Object... args) {
        // The format call runs only when logging is enabled; a format that does not match its
        // arguments throws here.
        if (enabled) Log.w(TAG, String.format(format, args));
    }
}
