/*
 * Posts work to the main thread through one shared handler, and finds the current process name
 * from the platform.
 */
package com.lc.lib.dispatch.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

public final class ThreadUtil {
    /**
     * Bound to the main looper when the class loads, so post() queues the runnable for the main
     * thread even when called from it, instead of running it inline.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    public static void postMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Name of the current process, or null when it can't be found.
     */
    public static String getProgressName(Context context) {
        // From API 28 the name is read directly; before that, the running processes are searched
        // for this process's pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // Also reached when the manager or its process list is null.
        return null;
    }
}
