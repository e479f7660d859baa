/*
 * Forwards activity lifecycle events to RNActivityHelper and counts started activities to track
 * the foreground state. Each start raises the count and sets foreground to true. Each stop lowers
 * the count, and foreground is cleared only when it reaches zero.
 */
package com.lc.lib.rn.react.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class RNLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

  public static RNLifecycleCallbacks instance = null;
  public int startedCount = 0;

  /**
   * The single instance is created on the first call and then reused.
   */
  public static RNLifecycleCallbacks getInstance() {
    if (instance == null) {
      instance = new RNLifecycleCallbacks();
    }
    return instance;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
    RNActivityHelper.create(activity);
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    RNActivityHelper.destroy(activity);
  }

  @Override
  public void onActivityPaused(Activity activity) {
    RNActivityHelper.handlePause(activity);
  }

  @Override
  public void onActivityResumed(Activity activity) {
    RNActivityHelper.handleResume(activity);
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
    Log.e("lib-rn", "onStart-->" + activity.getClass().getSimpleName());
    startedCount++;
    RNActivityHelper.setAppForeground(true);
  }

  @Override
  public void onActivityStopped(Activity activity) {
    Log.e("lib-rn", "onStopped-->" + activity.getClass().getSimpleName());
    startedCount--;
    // Example: starting A then B gives 2, and stopping A leaves 1, so foreground is not cleared
    // until B stops too.
    if (startedCount == 0) {
      RNActivityHelper.setAppForeground(false);
    }
  }

}
