/*
 * Application-wide activity callbacks that keep both ActivityHelper registries in step with
 * activity creation, resume and destruction, and pass activity start and stop on to listeners. A
 * single shared instance is created lazily by getInstance, and each listener set is created on its
 * first add. Listeners fire on every activity's start or stop, not only on the app's first or
 * last.
 */
package com.lc.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lc.base.helper.ActivityHelper;

import java.util.HashSet;
import java.util.Set;

public class BaseLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * HashSet: adding the same listener twice keeps one entry, and firing order is unspecified.
     */
    public Set<OnStartListener> startListeners;
    public Set<OnStopListener> stopListeners;
    public static BaseLifecycleCallbacks instance;

    public interface OnStartListener {
        void onStart();
    }

    public interface OnStopListener {
        void onStop();
    }

    public static BaseLifecycleCallbacks getInstance() {
        // Creates the instance on the first call; there is no locking.
        if (instance == null) {
            instance = new BaseLifecycleCallbacks();
        }
        return instance;
    }

    public void addOnStartListener(OnStartListener listener) {
        if (startListeners == null) {
            startListeners = new HashSet<>();
        }
        startListeners.add(listener);
    }

    public void removeOnstartListener(OnStartListener listener) {
        if (startListeners != null) {
            startListeners.remove(listener);
        }
    }

    public void addOnStopListener(OnStopListener listener) {
        if (stopListeners == null) {
            stopListeners = new HashSet<>();
        }
        stopListeners.add(listener);
    }

    public void removeOnStopListener(OnStopListener listener) {
        if (stopListeners != null) {
            stopListeners.remove(listener);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Both helper registries get the same activity events, here and in resume and destroy.
        ActivityHelper.create(activity);
        com.lc.stl.helper.ActivityHelper.create(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startListeners != null) {
            // Iterates the live set, so a listener must not add or remove listeners from inside
            // onStart.
            for (OnStartListener listener : startListeners) {
                listener.onStart();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityHelper.resume(activity);
        com.lc.stl.helper.ActivityHelper.resume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (stopListeners != null) {
            // Same rule as for start listeners: the set must not change from inside onStop.
            for (OnStopListener listener : stopListeners) {
                listener.onStop();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityHelper.destroy(activity);
        com.lc.stl.helper.ActivityHelper.destroy(activity);
    }


}
