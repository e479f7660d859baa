/*
 * Tracks whether any activity is showing by registering one shared instance for activity lifecycle
 * callbacks and reporting transitions to one listener. A resume marks the app as foreground at
 * once. A pause only schedules a check 600 ms later, and a resume within that window cancels it,
 * so moving between activities is not reported. When the check finds the app still paused, it
 * flags background and stores the time, which the next resume turns into seconds away. get()
 * returns null until init has run, either directly or through the other get overloads.
 */
package com.tellaza.imouinstaller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

/**
 * Tracks whether the app is in the foreground using activity lifecycle callbacks.
 */
public class ForegroundCallback implements Application.ActivityLifecycleCallbacks {
    public boolean inForeground = false;
    public boolean paused = true;

    /**
     * Bound to the Looper of the thread that runs the constructor, so the delayed background
     * checks run on that thread.
     */
    public Handler handler;
    public Listener listener;
    public Runnable backgroundRunnable;

    /**
     * Set only when a background transition was reported to a listener. It tells the next resume
     * that oldTimestamp holds a valid time.
     */
    public boolean backgroundPending;
    public long oldTimestamp;

    public static ForegroundCallback instance;

    public interface Listener {
        /**
         * @param secondsInBackground seconds spent in the background, or 0 when unknown
         */
        void onBecameForeground(long secondsInBackground);

        /**
         * Called once no activity has been resumed for a short delay after a pause.
         */
        void onBecameBackground();
    }

    public ForegroundCallback() {
        handler = new Handler();
    }

    public static ForegroundCallback get() {
        return instance;
    }

    public static ForegroundCallback get(Application application) {
        if (instance == null) {
            init(application);
        }
        return instance;
    }

    public static ForegroundCallback get(Context context) {
        if (instance == null) {
            // Any Context works because only its application context is used. If that context is
            // not an Application, the call throws.
            Context appContext = context.getApplicationContext();

            if (appContext instanceof Application) {
                return init((Application) appContext);
            }

            throw new IllegalStateException(
                    "Foreground is not initialised and cannot obtain the Application object");
        }
        return instance;
    }

    public static ForegroundCallback init(Application application) {
        if (instance == null) {
            instance = new ForegroundCallback();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public boolean isForeground() {
        return inForeground;
    }

    public boolean isBackground() {
        return !inForeground;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // Captured before the flag is set so the listener hears only real transitions. The very
        // first resume also counts and reports 0 seconds.
        boolean wasBackground = !inForeground;
        inForeground = true;

        if (backgroundRunnable != null) {
            handler.removeCallbacks(backgroundRunnable);
        }

        if (wasBackground && listener != null) {
            try {
                long backgroundTime = 0;
                if (backgroundPending) {
                    backgroundPending = false;
                    // Counts whole seconds, truncated: leaving at 10,000 ms and returning at
                    // 12,500 ms reports 2.
                    backgroundTime = (System.currentTimeMillis() - oldTimestamp) / 1000;
                }

                listener.onBecameForeground(backgroundTime);
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        if (backgroundRunnable != null) {
            handler.removeCallbacks(backgroundRunnable);
        }

        // Replacing the earlier runnable keeps at most one check pending. The reference is kept so
        // that a later resume or pause can cancel it.
        handler.postDelayed(backgroundRunnable = new Runnable() {
            @Override
            public void run() {
                // paused is false if any activity resumed since, and inForeground is false if
                // background was already reported. Either one blocks a wrong or repeated report.
                if (inForeground && paused) {
                    inForeground = false;
                    if (listener != null) {
                        try {
                            backgroundPending = true;
                            oldTimestamp = System.currentTimeMillis();
                            listener.onBecameBackground();
                        } catch (Exception exc) {
                            exc.printStackTrace();
                        }
                    }
                }
            }
        }, 600);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
