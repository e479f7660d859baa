/*
 * Holds process-wide Android context state in static fields: the Application set by init, an
 * optional Resources override and a splash class. CacheHelper and other helpers reach the app
 * context through getAppContext, so init has to run before them. getAppVersion, getColor and
 * getString return an empty string or 0 when no context or resources are available. Resources come
 * from the override when setResources has been called, and from the application otherwise.
 */
package com.lc.stl.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.lc.stl.log.LogScheduler;

public final class ContextHelper {
    public static Application app;
    public static Resources resources;
    public static Class splashClass;

    public static Application getApp() {
        return app;
    }

    public static Context getAppContext() {
        if (app != null) {
            return app.getApplicationContext();
        }
        return null;
    }

    /**
     * Returns the versionName of this package, or an empty string when there is no context or the
     * package lookup fails.
     */
    public static String getAppVersion() {
        Context context = getAppContext();
        if (context == null) {
            return "";
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Resolves the color through the top registered activity when there is one, so that activity's
     * context and theme are used, and falls back to the application context. Returns 0 before
     * init.
     */
    public static int getColor(int resID) {
        if (getAppContext() == null) {
            return 0;
        }
        Context activity = ActivityHelper.last();
        if (activity == null) {
            activity = getAppContext();
        }
        return ContextCompat.getColor(activity, resID);
    }

    /**
     * Same lookup as getDimensionPixelSize: the dimension in whole pixels, or 0 when the id isn't
     * found.
     */
    public static int getDimen(int resID) {
        try {
            return getResources().getDimensionPixelSize(resID);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getDimensionPixelSize(int resID) {
        try {
            return getResources().getDimensionPixelSize(resID);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The override set by setResources wins over the application's Resources; returns null when
     * neither is available.
     */
    public static Resources getResources() {
        if (resources != null) {
            return resources;
        }
        Context context = getAppContext();
        if (context != null) {
            return context.getResources();
        }
        return null;
    }

    public static Class getSplashCls() {
        return splashClass;
    }

    public static String getString(int resID) {
        if (getResources() == null) {
            return "";
        }
        return getResources().getString(resID);
    }

    public static String getString(int resID, Object... formatArgs) {
        if (getResources() == null) {
            return "";
        }
        return getResources().getString(resID, formatArgs);
    }

    /**
     * Must run before the context-based methods return real values; it also sets the log tag
     * prefix used by LogScheduler.
     */
    public static void init(Application application) {
        app = application;
        LogScheduler.setTagPre("LC-");
    }

    /**
     * A null context is unusable, an activity is usable until it is destroyed, and any other
     * context counts as usable.
     */
    public static boolean isUsable(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            return !((Activity) context).isDestroyed();
        }
        return true;
    }

    public static void setResources(Resources resources) {
         ContextHelper.resources = resources;
    }

    public static void setSplashCls(Class splashCls) {
        ContextHelper.splashClass = splashCls;
    }

    /**
     * The app context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required to start the
     * system settings screen from it. Does nothing before init.
     */
    public static void startAppSetting() {
        Context context = getAppContext();
        if (context != null) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getAppContext().startActivity(intent);
        }
    }
}
