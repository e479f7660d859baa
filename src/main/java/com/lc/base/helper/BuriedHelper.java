/*
 * Static hooks taking event ids, values, errors and activities on pause and resume. Every body is
 * empty, so each call does nothing.
 */
package com.lc.base.helper;

import com.lc.btl.lf.IAct;

public class BuriedHelper {

    public static void onEvent(String eventId) {
    }

    public static void onEvent(String eventId, String value) {
    }

    public static void reportError(String s) {
    }

    public static void reportError(Throwable e) {
    }

    public static void onPause(final IAct activity) {
    }

    public static void onResume(final IAct activity) {
    }
}
