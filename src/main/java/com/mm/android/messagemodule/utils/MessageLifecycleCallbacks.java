/*
 * Tracks whether the app is in the foreground from Activity lifecycle events and exposes the
 * result through a static flag. startedCount rises on each start and falls on each stop, and the
 * flag clears when the count reaches zero. Pause also clears the flag and start or resume sets it
 * again, so it reads false between one activity pausing and the next resuming. Destroyed
 * activities are handed to RNActivityHelper.
 */
package com.mm.android.messagemodule.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tellaza.base.utils.Logger;
import com.lc.lib.rn.react.util.RNActivityHelper;

public class MessageLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Started minus stopped activities; as an instance field, it counts only callbacks delivered
     * to this instance.
     */
    public int startedCount = 0;
    /**
     * Created on the first getInstance call; foreground is static, so every instance shares it.
     */
    public static MessageLifecycleCallbacks instance;
    public static boolean foreground = false;

    public static MessageLifecycleCallbacks getInstance() {
        if (instance == null) {
            instance = new MessageLifecycleCallbacks();
        }
        return instance;
    }

    public static boolean isAppForeground() {
        Logger.d("225650", "isAppForeground..........." + foreground);
        return foreground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.d("MessageLifecycleCallbacks", "onStart-->" + activity.getClass().getSimpleName() + foreground);
        startedCount++;
        foreground = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.d("MessageLifecycleCallbacks", "onResumed-->" + activity.getClass().getSimpleName() + (true));
        foreground = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.d("MessageLifecycleCallbacks", "onPaused-->" + activity.getClass().getSimpleName() + (false));
        foreground = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.d("MessageLifecycleCallbacks", "onStopped-->" + activity.getClass().getSimpleName() + startedCount);
        if (--startedCount == 0) {
            foreground = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        RNActivityHelper.destroy(activity);
    }
}
