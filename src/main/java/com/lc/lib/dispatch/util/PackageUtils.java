/*
 * Compares the installed version name and code with the pair last saved in the protocol cache
 * preferences, and saves the current pair. A new version keeps being reported until updateVersion
 * stores the installed pair, so the saved pair changes only through that call.
 */
package com.lc.lib.dispatch.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lc.lib.dispatch.constants.Consts;

/**
 * Remembers the app version whose classes were last scanned for protocols.
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    /**
     * True for a debuggable app, or when the installed version differs from the one last saved.
     */
    public static boolean isNewVersion(Context context) {
        // A debuggable build always counts as new, even when its version name and code are
        // unchanged.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return true;
        }
        PackageInfo info = getPackageInfo(context);
        if (info == null) {
            return true;
        }
        SharedPreferences sp = prefs(context);
        // String.valueOf turns a null versionName into "null", the same text updateVersion saves.
        // Before any save, getString gives null and the code default is -1, so the check reports
        // new.
        return !String.valueOf(info.versionName).equals(sp.getString(Consts.LAST_VERSION_NAME, null))
                || info.versionCode != sp.getInt(Consts.LAST_VERSION_CODE, -1);
    }

    public static void updateVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info != null) {
            // apply writes to disk in the background, but the in-memory preferences change at
            // once, so a following isNewVersion in this process already sees the new pair.
            prefs(context).edit()
                    .putString(Consts.LAST_VERSION_NAME, String.valueOf(info.versionName))
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Consts.PROTOCOL_SP_CACHE_KEY, Context.MODE_PRIVATE);
    }

    /**
     * Null when the package manager can't find this package; both callers treat that case as
     * "unknown".
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
