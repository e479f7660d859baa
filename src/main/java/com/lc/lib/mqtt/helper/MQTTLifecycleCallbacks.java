/*
 * Counts started Activities to tell whether the app has any visible screen, and pushes each change
 * to registered foreground listeners. onActivityStarted raises the count and reports foreground;
 * onActivityStopped lowers it, never below zero, and reports background once it reaches zero. The
 * stop of an Activity whose simple class name is SplashActivity is counted only after a
 * SplashActivity start has been seen. The instance receives these callbacks only once it is
 * registered with an Application.
 */
package com.lc.lib.mqtt.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.lc.lib.mqtt.listener.OnAppForegroundChangedListener;
import com.lc.lib.mqtt.log.Logs;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class MQTTLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public static MQTTLifecycleCallbacks instance;

    /**
     * Set when a SplashActivity starts and never cleared here; until then, stops of a
     * SplashActivity are not counted.
     */
    public boolean splashStarted = false;  //是否开始闪屏
    /**
     * Started-but-not-stopped Activities: A started then B started gives 2, and A stopped gives 1
     * with no background notice.
     */
    public int activityCount = 0; //在前台的Activity个数
    public volatile boolean foreground = false;
    public final Set<OnAppForegroundChangedListener> foregroundListeners = new CopyOnWriteArraySet<>();

    public static MQTTLifecycleCallbacks getInstance() {
        if (instance == null) {
            instance = new MQTTLifecycleCallbacks();
        }
        return instance;
    }

    public final void notifyForegroundChanged(boolean foreground) {
        this.foreground = foreground;
        // Iterates a copy, so listeners added or removed during a callback do not change this
        // pass.
        List<OnAppForegroundChangedListener> listeners = new CopyOnWriteArrayList<>(foregroundListeners);
        for (OnAppForegroundChangedListener listener : listeners) {
            if (listener != null) {
                listener.onAppForegroundChanged(foreground);
            }
        }
    }

    public void addOnForegroundChangedListener(OnAppForegroundChangedListener listener) {
        if (listener != null) {
            foregroundListeners.add(listener);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logs.mqtt.d("onStarted-->" + activity.getClass().getSimpleName());
        if (TextUtils.equals(activity.getClass().getSimpleName(), "SplashActivity")) {
            this.splashStarted = true;
        }
        // Every start reports true, even when the count was already above zero, so listeners can
        // get repeated foreground notices.
        activityCount++;
        notifyForegroundChanged(true);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logs.mqtt.d("onStopped-->" + activity.getClass().getSimpleName());
        boolean isSplash = TextUtils.equals(activity.getClass().getSimpleName(), "SplashActivity");
        // Skips the decrement for a SplashActivity stop that had no counted start.
        if (splashStarted || !isSplash) {
            // Keeps the count at or above zero.
            if (activityCount > 0) {
                activityCount--;
            }
            if (activityCount <= 0) {
                notifyForegroundChanged(false);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public void removeOnForegroundChangedListener(OnAppForegroundChangedListener listener) {
        if (listener != null) {
            foregroundListeners.remove(listener);
        }
    }
}
