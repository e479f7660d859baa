package com.lc.stl.util;

import android.content.Context;
import android.text.TextUtils;

import com.lc.lf.utils.PackageUtils;
import com.lc.stl.helper.ThreadHelper;

/**
 * Main-thread checks and posts (through ThreadHelper's main Handler) and the current process name.
 */
public final class ThreadUtil {

    public static boolean inMainThread() {
        return ThreadHelper.inMainThread();
    }

    public static void postMain(Runnable r) {
        ThreadHelper.postMain(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        ThreadHelper.postDelayed(r, delayMillis);
    }

    /**
     * Name of the current process; the package name when it can't be looked up.
     */
    public static String getProgressName(Context context) {
        String name = PackageUtils.getCurrentProcessName(context);
        return TextUtils.isEmpty(name) ? context.getPackageName() : name;
    }

    /**
     * True in a process of the app other than its main one (whose name is the package name).
     */
    public static boolean isChildThread(Context context) {
        return !TextUtils.equals(getProgressName(context), context.getPackageName());
    }
}
