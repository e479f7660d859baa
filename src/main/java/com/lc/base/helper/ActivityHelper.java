/*
 * Keeps a process-wide registry of live activities, filled by create and emptied by destroy, and
 * uses it to find, count and finish them. Three static structures share each activity's hashCode
 * as key: activities maps it to the instance, activitiesByName groups it under the simple class
 * name, and activityHashes keeps creation order for last and getPrevActivity. finishOther,
 * finishAllExcept and finishByName only call finish(), leaving entries until destroy runs, while
 * finishAll clears everything at once. doAfterResumed and resume form a second pair that queues
 * runnables per activity hash until that activity resumes.
 */
package com.lc.base.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lc.base.log.Logs;
import com.lc.btl.lf.BtlLog;
import com.lc.stl.mvp.IView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public class ActivityHelper {

    /**
     * One entry per distinct hashCode; size() counts these.
     */
    public static final SparseArray<Activity> activities = new SparseArray<>();
    /**
     * Hashes of each simple class name's instances, in creation order.
     */
    public static final Map<String, List<Integer>> activitiesByName =
            Collections.synchronizedMap(new HashMap<String, List<Integer>>());
    /**
     * Creation order, newest at the tail; creating the same activity twice adds its hash twice
     * here while activities keeps one entry.
     */
    public static final List<Integer> activityHashes = new ArrayList<>();

    public static void logActivityCount() {
        BtlLog.framework.d("ACTIVITIES size===" + activities.size());
    }

    /**
     * Must be paired with destroy for the same activity, or its hash stays in all three structures
     * and the SparseArray keeps the instance reachable.
     */
    public static synchronized void create(Activity activity) {
        Logs.base.e("create-->" + activity.getLocalClassName());
        try {
            String className = activity.getClass().getSimpleName();
            Integer activityHash = activity.hashCode();
            List<Integer> hashList = activitiesByName.get(className);
            if (hashList == null) {
                hashList = new ArrayList<>();
            }
            hashList.add(activityHash);
            activitiesByName.put(className, hashList);
            activities.put(activityHash, activity);
            activityHashes.add(activityHash);

            Logs.base.e("create--> put MAP_ACTIVITY " + activity.getLocalClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        logActivityCount();
    }

    public static synchronized void destroy(Activity activity) {
        try {
            String className = activity.getClass().getSimpleName();
            Integer activityHash = activity.hashCode();

            List<Integer> hashList = activitiesByName.get(className);
            if (hashList != null && !hashList.isEmpty()) {
                // activityHash is an Integer, so this is List.remove(Object) and drops the first
                // equal value instead of treating it as an index; the same holds for
                // activityHashes below.
                hashList.remove(activityHash);
                if (hashList.isEmpty()) {
                    activitiesByName.remove(className);
                }
            }
            activities.remove(activityHash);
            activityHashes.remove(activityHash);
        } catch (Exception e) {
            e.printStackTrace();
        }

        logActivityCount();
    }

    /**
     * Example: after creating A, B and C this returns C, and after destroy(C) it returns B; an
     * empty registry gives null.
     */
    public static Activity last() {
        int size = activityHashes.size();
        if (size >= 1) {
            Integer hashCode = activityHashes.get(size - 1);
            return activities.get(hashCode);
        }
        return null;
    }


    /**
     * Decides on the first hash in the list that still maps to an activity, returning whether it
     * is not finishing; later instances with the same name are not checked.
     */
    public static boolean containsActivity(String clazzName) {
        try {
            List<Integer> hashList = activitiesByName.get(clazzName);
            if (hashList == null || hashList.isEmpty()) {
                return false;
            }
            for (Integer hashCode : hashList) {
                Activity activity = activities.get(hashCode);
                if (activity != null) {
                    return !activity.isFinishing();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the oldest registered instance with this simple name; an empty, null or unknown name
     * gives null.
     */
    public static Activity getActivity(String clazzName) {
        if (TextUtils.isEmpty(clazzName)) {
            return null;
        }
        List<Integer> hashList = activitiesByName.get(clazzName);
        if (hashList == null || hashList.isEmpty()) {
            return null;
        }
        return getActivity(hashList.get(0));
    }

    public static boolean isLast(Activity activity) {
        return activity == last();
    }

    public static boolean isMainActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        return "MainActivity".equals(activity.getClass().getSimpleName());
    }


    /**
     * With A, B and C registered this returns B; with one activity or none it returns null.
     */
    public static Activity getPrevActivity() {
        int size = ActivityHelper.size();
        if (size <= 1) {
            return null;
        }
        return activities.get(activityHashes.get(size - 2));
    }

    public static Activity getActivity(int hashCode) {
        return activities.get(hashCode);
    }


    /**
     * Snapshots all instances first, then finishes each. The finally block empties all three
     * structures even when a finish throws, in which case false is returned; destroy calls
     * arriving later find no entries and only log.
     */
    public static boolean finishAll() {
        try {
            List<Activity> removing = new ArrayList<Activity>();
            for (int i = 0; i < activities.size(); i++) {
                Activity value = activities.valueAt(i);
                removing.add(value);
            }

            for (Activity activity : removing) {
                if (activity != null) {
                    Logs.base.e("ACTIVITIES-->Activity:%s finish()", activity.getLocalClassName());
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            activities.clear();
            activitiesByName.clear();
            activityHashes.clear();
        }
        return true;
    }


    /**
     * Finishes and forgets all activities, asks ActivityManager to kill this package's background
     * processes, then ends the VM with System.exit(0); an exception on the way, such as a
     * SecurityException without the kill-background-processes permission, is caught and
     * System.exit is skipped.
     */
    public static void appExit(Context context) {
        try {
            finishAll();
            ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.killBackgroundProcesses(context.getPackageName());

            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int size() {
        return activities.size();
    }


    /**
     * 最后启动的一个Activity不finish, 其他所有的都finish.
     */
    public static void finishOther() {
        // Needs at least two activities; with A, B and C this finishes A and B, and their entries
        // stay until each destroy runs.
        if (activities.size() > 1) {
            List<Integer> hashCodes = activityHashes.subList(0, activityHashes.size() - 1);
            for (int hashCode : hashCodes) {
                activities.get(hashCode).finish();
            }
        }
    }


    /**
     * 除了clazzNames所有Activity都关闭掉, 如果找不到clazzNames则关闭所有
     */
    public static void finishAllExcept(String... clazzNames) {
        // No names means nothing is finished; names are matched against simple class names, so if
        // none match, every registered activity is finished.
        if (clazzNames == null || clazzNames.length == 0) {
            return;
        }
        Set<Integer> removing = new HashSet<>();
        // Iterating a synchronizedMap's key set needs manual synchronization on the map itself.
        synchronized (activitiesByName) {
            Set<String> excepts = new HashSet<>(Arrays.asList(clazzNames));
            for (String activityClassName : activitiesByName.keySet()) {
                if (excepts.contains(activityClassName)) {
                    continue;
                }
                List<Integer> hashList = activitiesByName.get(activityClassName);
                if (hashList == null || hashList.isEmpty()) {
                    continue;
                }
                removing.addAll(hashList);
            }
        }
        if (removing.isEmpty()) {
            return;
        }
        // Activities already finishing or destroyed are skipped so finish() is not called on them
        // again.
        for (int hashCode : removing) {
            Activity activity = activities.get(hashCode);
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }
    }


    /**
     * Finishes every instance of each listed simple name, not only the oldest; unknown names are
     * skipped and no arguments returns at once.
     */
    public static void finishByName(String... clazzNames) {
        if (clazzNames == null || clazzNames.length <= 0) {
            return;
        }
        List<Integer> targets = new ArrayList<Integer>();
        for (String clazzName : clazzNames) {
            List<Integer> hashList = activitiesByName.get(clazzName);
            if (hashList == null || hashList.isEmpty()) {
                continue;
            }
            targets.addAll(hashList);
        }
        for (Integer hashcode : targets) {
            Activity activity = activities.get(hashcode);
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }


    /**
     * Runnables waiting per activity hash until resume hands them on; created lazily by
     * doAfterResumed.
     */
    public static Map<Integer, List<Runnable>> pendingResumeTasks;

    public static void doAfterResumed(Activity activity, Runnable action) {
        if (pendingResumeTasks == null) {
            pendingResumeTasks = new ConcurrentHashMap<>();
        }
        // An activity implementing IView that reports itself active gets the action handed to
        // ThreadHelper.postMain at once; any other activity, including one not implementing IView,
        // has it queued.
        if (activity instanceof IView && ((IView) activity).isViewActive()) {
            ThreadHelper.postMain(action);
            return;
        }
        // A null activity throws on hashCode inside the try, so its action is dropped.
        try {
            List<Runnable> tasks = pendingResumeTasks.get(activity.hashCode());
            if (tasks == null) {
                tasks = new ArrayList<>();
                pendingResumeTasks.put(activity.hashCode(), tasks);
            }
            tasks.add(action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands every runnable queued for this activity's hash to ThreadHelper.postMain in insertion
     * order, stopping at the first matching key, then removes that queue so each action is posted
     * once.
     */
    public static synchronized void resume(Activity activity) {
        if (pendingResumeTasks != null) {
            try {
                repeat:
                for (Map.Entry<Integer, List<Runnable>> entry : pendingResumeTasks.entrySet()) {
                    if (activity.hashCode() != entry.getKey()) {
                        continue;
                    }
                    List<Runnable> tasks = entry.getValue();
                    if (tasks != null) {
                        for (Runnable runnable : tasks) {
                            ThreadHelper.postMain(runnable);
                        }
                    }
                    break repeat;
                }
                pendingResumeTasks.remove(activity.hashCode());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }


    /**
     * Pairs an action with a weak reference to its activity, so holding the pair does not keep the
     * activity alive; getActivity returns null once it is collected.
     */
    public static class OnResumeAction {
        public final WeakReference<Activity> activityRef;
        public final Runnable action;

        public OnResumeAction(Activity activity, Runnable action) {
            this.activityRef = new WeakReference<Activity>(activity);
            this.action = action;
        }

        public Runnable getAction() {
            return this.action;
        }

        public Activity getActivity() {
            return activityRef.get();
        }
    }


}
