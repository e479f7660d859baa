package com.mm.lc.oss.common;

import android.util.Log;

/**
 * The upload client's log, off until enableLog().
 */
public class OSSLog {
    private static final String TAG = "OSS";
    private static volatile boolean enabled = false;

    public static void enableLog() {
        enabled = true;
    }

    public static void logDebug(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void logError(String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }
}
