/*
 * Keeps a static registry of live activities keyed by hash code, fed by lifecycle callbacks.
 * create adds an activity to three structures: the hash-to-activity array, a list of hash codes
 * per simple class name, and an order list whose last entry is treated as the top. destroy removes
 * it from all three. handleResume moves a resumed entry to the end, so last() returns the most
 * recently resumed or created activity. finishAll finishes every tracked activity and empties the
 * registry.
 */
package com.lc.lib.rn.react.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lc.lib.dispatch.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RNActivityHelper {

  /**
   * Keys are simple class names, so classes with the same simple name in different packages share
   * one list.
   */
  public static final Map<String, List<Integer>>activitiesByName = Collections.synchronizedMap(new HashMap<>());
  /**
   * Hash codes in creation order, reordered on resume. handleResume guards it with its own
   * monitor, while create and destroy hold the class lock.
   */
  public static final List<Integer> activityOrder = new ArrayList<>();
  public static final SparseArray<Activity> activities = new SparseArray<>();

  public static Logger logger = Logger.instance("lib-rn");
  public static boolean appForeground = false;

  public static void logActivities() {
    logger.d("ACTIVITIES size===" + activities.size());
  }

  public static void handlePause(final Activity activity) {
    // Foreground is cleared on every pause, even with a null activity. onActivityStarted and
    // handleResume set it back to true.
    setAppForeground(false);
    if (activity == null) {
      return;
    }
    logger.e("onPause-->" + activity.getLocalClassName());
    PermanentClzManager.onPause(activity);
  }

  public static void handleResume(final Activity activity) {
    if (activity == null) {
      return;
    }
    setAppForeground(true);
    PermanentClzManager.onResume(activity);
    logger.e("onResume-->" + activity.getLocalClassName());

    final Integer activityHashcode = activity.hashCode();
    synchronized (activityOrder) {
      // An activity never passed to create is not in the list and stays untracked.
      final int i = activityOrder.indexOf(activityHashcode);
      if(i < 0){
        return;
      }
      if (i == activityOrder.size() -1) {
        return;
      }
      // A move: the resumed entry goes to the end and the others keep their relative order.
      activityOrder.remove(i);
      activityOrder.add(activityHashcode);
    }
  }

  public static boolean containsActivity(final String activityClzName) {
    try {
      final List<Integer> activityList = activitiesByName.get(activityClzName);
      if (activityList != null && !activityList.isEmpty()) {
        for (Integer i : activityList) {
          final Activity a = activities.get(i);
          if (a != null && !a.isFinishing()) {
            // Any registered instance that is not finishing counts as present.
            return true;
          }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return false;
  }

  public static synchronized void create(final Activity activity) {
    logger.e("create-->" + activity.getLocalClassName());
    try {
      final String activityClzName = activity.getClass().getSimpleName();
      final int activityHashcode = activity.hashCode();
      final List<Integer> activityList = activitiesByName.get(activityClzName);
      // An existing list is reused in place, and the put below registers a newly made one.
      List<Integer> newActivityList = activityList == null ? new ArrayList<>() : activityList;
      newActivityList.add(activityHashcode);
      activitiesByName.put(activityClzName, newActivityList);
      activities.put(activityHashcode, activity);
      activityOrder.add(activityHashcode);
      Logger.instance("RN").e("create--> put MAP_ACTIVITY " + activity.getLocalClassName());
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    logActivities();
  }

  public static synchronized void destroy(final Activity activity) {
    logger.e("destroy-->" + activity.getLocalClassName());
    try {
      final String activityClzName = activity.getClass().getSimpleName();
      final int activityHashcode = activity.hashCode();
      final List<Integer> activityList = activitiesByName.get(activityClzName);
      if (activityList != null && !activityList.isEmpty()) {
        // The Integer cast selects remove(Object), so this removes the hash value rather than the
        // element at that index. The same cast is used below.
        activityList.remove((Integer) activityHashcode);
        if (activityList.isEmpty()) {
          activitiesByName.remove(activityClzName);
        }
      }
      activities.remove(activityHashcode);
      activityOrder.remove((Integer) activityHashcode);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    logActivities();
  }

  public static Activity getActivity(final int activityHashcode) {
    return activities.get(activityHashcode);

  }

  public static boolean isAppForeground() {
    return appForeground;
  }

  public static boolean isLast(Activity activity) {
      return activity == last();
  }
  public static Activity last() {
    List<Integer> activityOrder = RNActivityHelper.activityOrder;
    int size = activityOrder.size();
    Activity activity = null;
    if (size >= 1) {
      // The last entry is the top activity. Its value is null if it is no longer in the array.
      int activityHashcode = activityOrder.get(size - 1);
      activity = activities.get(activityHashcode);
    }
    return activity;
  }

  public static void setAppForeground(final boolean foreground) {
    appForeground = foreground;
    logger.e("AppForeground--->%s", foreground);
  }

  public static int size() {
    return activities.size();
  }

  public static Activity getActivity(final String activityClzName) {
    if (TextUtils.isEmpty(activityClzName)) {
      return null;
    }
    final List<Integer> activityList = activitiesByName.get(activityClzName);
    if (activityList != null && !activityList.isEmpty()) {
      // Returns the earliest created instance still registered under that name.
      return getActivity(activityList.get(0));
    }
    return null;
  }

  public static boolean finishAll(){
    boolean result = false;
    try {
      List<Activity> allActivity = new ArrayList<>();

      for(int i = 0; i < activities.size(); i++) {
        final Activity activity = activities.valueAt(i);
        allActivity.add(activity);
      }
      for (Activity activity : allActivity) {
        if (activity != null) {
          activity.finish();
        }
      }
      result = true;
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      // All three structures are cleared even if finishing threw. Later destroy callbacks for
      // these activities then find nothing to remove.
      activities.clear();
      activitiesByName.clear();
      activityOrder.clear();
    }
    return result;
  }
}
