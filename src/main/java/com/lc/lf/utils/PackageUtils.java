/*
 * Reads package and process information and tracks whether the installed version differs from the
 * last recorded one. The process name lookup tries three sources in turn and caches the first
 * non-empty result in a static field. isMainProcess compares that name with the package name.
 * isNewVersion compares the installed version with values in SharedPreferences and stages the new
 * values in static fields. updateVersion persists only those staged values, so it must run after
 * isNewVersion.
 */
package com.lc.lf.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.List;

public class PackageUtils {

    private static final String SP_LAUNCHER_CACHE = "SP_INIT_CACHE";

    private static final String LAST_VERSION_NAME = "LAST_VERSION_NAME";

    private static final String LAST_VERSION_CODE = "LAST_VERSION_CODE";

    /**
     * Staged by isNewVersion only when the version changed, and read by updateVersion; stays null
     * until then.
     */
    public static String versionName;

    /**
     * Staged together with versionName; 0 means nothing is staged.
     */
    public static int versionCode;

    /**
     * Cache for getCurrentProcessName, filled by whichever lookup first succeeds.
     */
    public static String processName;

    /**
     * Any failure is logged and yields null, so callers must check the result.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            Log.e("InitManager", "Get package info error.");
        }
        return pi;
    }

    /**
     * 用于获取当前进程的名称。
     *
     * @param context 上下文对象
     * @return 如果进程名获取失败，则返回空。
     */
    @Nullable
    public static String getCurrentProcessName(@NonNull Context context) {
        // A cached non-empty name is returned without querying again.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getCurrentProcessNameByApplication();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        processName = getCurrentProcessNameByActivityThread();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        // Last fallback. A null result is stored, and because isEmpty treats null as empty, the
        // next call retries every source.
        processName = getCurrentProcessNameByActivityManager(context);
        return processName;
    }

    /**
     * 通过ActivityManager 用于获取当前进程的名称
     *
     * @return 进程名 获取失败返回空
     */
    public static String getCurrentProcessNameByActivityManager(@NonNull Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am
                    .getRunningAppProcesses();

            // Finds the running process whose pid matches this process.
            for (ActivityManager.RunningAppProcessInfo procInfo : runningProcesses) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
        }
        return null;
    }

    /**
     * 利用反射 用于获取当前进程的名称
     *
     * @return 进程名 获取失败返回空
     */
    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        try {
            // Loads the hidden ActivityThread class without initializing it and calls its static
            // currentProcessName. Any reflection failure is caught below and yields null.
            @SuppressLint("PrivateApi") final Method declaredMethod = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName", new Class[0]);
            declaredMethod.setAccessible(true);
            final Object result = declaredMethod.invoke(null, new Object[0]);
            // A result that is not a String, including null, leaves processName null.
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    /**
     * 在Android P中提供了新接口 用于获取当前进程的名称
     *
     * @return 进程名 获取失败返回空
     */
    @Nullable
    public static String getCurrentProcessNameByApplication() {
        // Application.getProcessName exists only from API 28. Earlier versions return null so the
        // caller falls back to the next source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    /**
     * 判断当前进程是否为应用的主进程。
     *
     * @param context 上下文
     * @return Boolean
     */
    public static boolean isMainProcess(Context context) {
        // The main process is named after the package, so "com.a" and "com.a:push" give false. A
        // null process name also gives false.
        return TextUtils.equals(getCurrentProcessName(context), context.getPackageName());
    }

    /**
     * 判断版本号 是否有变化
     *
     * @param context Context
     * @return 是否是新的版本
     */
    public static boolean isNewVersion(Context context) {
        // Starts as true, so failing to read the package info counts as a new version.
        boolean newVersion = true;
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null) {
            final String packName = packageInfo.versionName;
            final int versionCode = packageInfo.versionCode;
            SharedPreferences sp = context.getSharedPreferences(SP_LAUNCHER_CACHE, Context.MODE_PRIVATE);
            String lastVersionName = sp.getString(LAST_VERSION_NAME, null);
            // With nothing stored yet, lastVersionName is null, so the comparison below reports a
            // new version on first launch.
            int lastVersionCode = sp.getInt(LAST_VERSION_CODE, -1);
            //sp没有记录或者sp中的版本号或版本名称与当前不一致
            if (!packName.equals(lastVersionName) || versionCode != lastVersionCode) {
                PackageUtils.versionName = packName;
                PackageUtils.versionCode = versionCode;
            } else {
                newVersion = false;
            }
        }
        return newVersion;
    }

    /**
     * 将开始记录的版本号的存储到缓存中
     *
     * @param context Context
     */
    public static void updateVersion(Context context) {
        // Skips the write when nothing was staged, for example when isNewVersion returned false.
        // apply writes asynchronously.
        if (!TextUtils.isEmpty(versionName) && versionCode != 0) {
            SharedPreferences sp = context.getSharedPreferences(SP_LAUNCHER_CACHE, Context.MODE_PRIVATE);
            sp.edit()
                    .putString(LAST_VERSION_NAME, versionName)
                    .putInt(LAST_VERSION_CODE, versionCode)
                    .apply();
        }
    }
}
