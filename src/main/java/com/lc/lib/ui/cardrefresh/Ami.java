/*
 * Static helper writing messages to Logcat at error level, tag AMI.
 */
package com.lc.lib.ui.cardrefresh;

import android.util.Log;

public class Ami {
    public static final void log(String msg) {
        Log.e("AMI", msg);
    }
}
