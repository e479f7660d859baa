package com.lc.stl.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Build type of the running app, read from the debuggable flag of its manifest.
 */
public final class BuildHelper {

    /**
     * Reads the flag of the application that ContextHelper holds; false before ContextHelper.init.
     */
    public static boolean isDebug() {
        return isApkDebugable(ContextHelper.getAppContext());
    }

    public static boolean isApkDebugable(Context context) {
        if (context == null) {
            return false;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
