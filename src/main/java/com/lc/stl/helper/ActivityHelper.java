/*
 * Keeps a process-wide registry of live activities: create adds an activity and destroy removes
 * it, and the other methods use the registry to look activities up, finish them or queue work for
 * them. Three structures share this state: activities maps a hash code to its activity,
 * activitiesByName maps a simple class name to hash codes in creation order, and activityStack
 * holds hash codes in creation order with the newest last. An activity is visible to the lookup
 * and finish methods only between its create and destroy calls. Runnables queued with
 * doAfterResumed run on the main thread once resume is called for their activity.
 */
package com.lc.stl.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lc.stl.StlLog;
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

public class ActivityHelper {

    /**
     * Maps each registered activity's hash code to the activity itself.
     */
    public static final SparseArray<Activity> activities;
    /**
     * Maps a simple class name to the hash codes of its live instances, oldest first. Iterating
     * its key set must hold the map's own lock, as finishAllExcept does.
     */
    public static final Map<String, List<Integer>> activitiesByName;
    /**
     * Hash codes in creation order, so the last element is the top of the stack for last,
     * getPrevActivity, finishOther and findActivityStack.
     */
    public static final List<Integer> activityStack;
    /**
     * Runnables waiting for an activity's resume, keyed by its hash code; the map is null until
     * the first doAfterResumed call creates it.
     */
    public static Map<Integer, List<Runnable>> pendingResumeActions;

    static {
        activities = new SparseArray<>();
        activitiesByName = Collections.synchronizedMap(new HashMap<>());
        activityStack = new ArrayList<>();
    }

    public static void logActivitySize() {
        StlLog.framework.d("ACTIVITIES size===" + activities.size());
    }

    /**
     * Finishes every registered activity, kills this package's background processes and then ends
     * the process with status 0. If an exception is thrown along the way, it is printed and the
     * method returns without exiting.
     */
    public static void appExit(Context context) {
        try {
            finishAll();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.killBackgroundProcesses(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the instances by simple class name and answers from the first hash code that still
     * maps to an activity: true unless that activity is finishing. Returns false for an unknown
     * name, an empty list or an exception.
     */
    public static boolean containsActivity(String activityName) {
        try {
            List<Integer> keys = activitiesByName.get(activityName);
            if (keys == null || keys.isEmpty()) {
                return false;
            }
            for (Integer key : keys) {
                Activity activity = activities.get(key);
                if (activity != null) {
                    return !activity.isFinishing();
                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return false;
    }

    /**
     * Registers the activity under its simple class name and its hash code, and pushes it on top
     * of the stack. It is synchronized with destroy so that registrations and removals don't
     * interleave.
     */
    public static synchronized void create(Activity activity) {
        StlLog.framework.e("create-->" + activity.getLocalClassName());
        try {
            String name = activity.getClass().getSimpleName();
            int hashCode = activity.hashCode();
            //查找key为name 的hashCode列表，没有则新建
            List<Integer> hashCodes = activitiesByName.get(name);
            if (hashCodes == null) {
                hashCodes = new ArrayList<>();
            }
            hashCodes.add(hashCode);
            // For an existing list this only stores the same object again; it matters only when
            // the list was just created.
            activitiesByName.put(name, hashCodes);

            // The same hash code keys both activities and activityStack, which lets destroy remove
            // the activity from both.
            ActivityHelper.activities.put(hashCode, activity);
            activityStack.add(hashCode);
            StlLog.framework.e("create--> put MAP_ACTIVITY " + activity.getLocalClassName());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        logActivitySize();
    }

    /**
     * Reverses create. It drops the hash code from its name list and deletes the name once that
     * list is empty, removes it from activities and the stack, and discards any runnables still
     * queued for its resume so they never run.
     */
    public static synchronized void destroy(Activity activity) {
        StlLog.framework.e("destroy-->" + activity.getLocalClassName());
        try {
            String name = activity.getClass().getSimpleName();
            // Declared as Integer so that List.remove(Object) removes this value rather than the
            // element at that index.
            Integer hashCode = activity.hashCode();
            //查找key为name 的hashCode列表，有则删除，没有不处理
            List<Integer> hashCodes = activitiesByName.get(name);
            if (hashCodes != null && !hashCodes.isEmpty()) {
                hashCodes.remove(hashCode);
                if (hashCodes.isEmpty()) {
                    activitiesByName.remove(name);
                }
            }

            ActivityHelper.activities.remove(hashCode);
            activityStack.remove(hashCode);
            if (pendingResumeActions != null) {
                pendingResumeActions.remove(hashCode);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        logActivitySize();
    }

    /**
     * If the target is an IView that reports itself active, r is posted to the main thread at
     * once. Otherwise r is queued under the activity's hash code until resume is called with the
     * same activity, and several calls queue their runnables in call order.
     */
    public static void doAfterResumed(Activity targetActivity, Runnable r) {
        if (pendingResumeActions == null) {
            // Created on first use; resume and destroy treat null as meaning no actions are
            // pending.
            pendingResumeActions = new ConcurrentHashMap<>();
        }
        if (targetActivity instanceof IView && ((IView) targetActivity).isViewActive()) {
            ThreadHelper.postMain(r);
            return;
        }
        try {
            List<Runnable> runnables = pendingResumeActions.get(targetActivity.hashCode());
            if (runnables == null) {
                runnables = new ArrayList<>();
                pendingResumeActions.put(targetActivity.hashCode(), runnables);
            }
            runnables.add(r);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回从栈顶到停留在符合规则或栈底的集合
     *
     * @param activityFilter 筛选器
     */
    public static List<Integer> findActivityStack(IActivityFilter activityFilter) {
        // Walks a copy, so a create or destroy during the loop can't change it. Example: for the
        // stack [A, B, C, D] with filter true only for B and skip false everywhere, the result is
        // [D, C]. If skip were also true for C, the result would be [D].
        List<Integer> copy = new ArrayList<>(activityStack);
        List<Integer> result = new ArrayList<>();
        if (!copy.isEmpty()) {
            for (int index = copy.size() - 1; index >= 0; index--) {
                Integer key = copy.get(index);
                if (activityFilter.skip(key)) {
                    continue;
                }
                if (activityFilter.filter(key)) {
                    break;
                }
                result.add(key);
            }
        }
        return result;
    }

    /**
     * Returns true once finish has been requested on every registered activity, and false if an
     * exception was thrown. Either way the finally block empties activities, activitiesByName and
     * activityStack, so later destroy calls find nothing to remove. pendingResumeActions is not
     * cleared here.
     */
    public static boolean finishAll() {
        try {
            List<Activity> list = new ArrayList<>();
            for (int i = 0; i < activities.size(); i++) {
                Activity activity = activities.valueAt(i);
                list.add(activity);
            }
            for (Activity activity : list) {
                if (activity != null) {
                    StlLog.framework.e("ACTIVITIES-->Activity:%s finish()", activity.getLocalClassName());
                    activity.finish();
                }
            }
            return true;
        } catch (Exception e1) {
            e1.printStackTrace();
            return false;
        } finally {
            ActivityHelper.activities.clear();
            activitiesByName.clear();
            activityStack.clear();
        }
    }

    /**
     * Finishes every registered activity whose simple class name is not in excludeNames. A null or
     * empty array returns at once without finishing anything.
     */
    public static void finishAllExcept(String... excludeNames) {
        if (excludeNames == null || excludeNames.length == 0) {
            return;
        }
        Set<Integer> targetHashCodes = new HashSet<>();
        // Hash codes are gathered while holding the map's lock, and the finish calls happen after
        // the lock is released.
        synchronized (activitiesByName) {
            Set<String> excludes = new HashSet<>(Arrays.asList(excludeNames));
            for (String key : activitiesByName.keySet()) {
                if (excludes.contains(key)) {
                    continue;
                }
                List<Integer> hashCodes = activitiesByName.get(key);
                if (hashCodes != null && !hashCodes.isEmpty()) {
                    targetHashCodes.addAll(hashCodes);
                }
            }
        }
        if (!targetHashCodes.isEmpty()) {
            for (Integer hash : targetHashCodes) {
                Activity activity = activities.get(hash);
                // Skips activities that are already finishing or destroyed, so repeated calls
                // don't finish an activity twice.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Finishes every live instance of each given simple class name. Unknown names, a null array or
     * no names do nothing.
     */
    public static void finishByName(String... names) {
        if (names != null && names.length > 0) {
            List<Integer> targetList = new ArrayList<>();
            for (String name : names) {
                List<Integer> list = activitiesByName.get(name);
                if (list != null && !list.isEmpty()) {
                    targetList.addAll(list);
                }
            }
            for (Integer key : targetList) {
                Activity activity = activities.get(key);
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Finishes every activity below the top of activityStack and keeps only the newest. subList is
     * a view of the shared stack, not a copy.
     */
    public static void finishOther() {
        if (ActivityHelper.activities.size() > 1) {
            List<Integer> subList = ActivityHelper.activityStack.subList(0, ActivityHelper.activityStack.size() - 1);
            for (Integer key : subList) {
                ActivityHelper.activities.get(key).finish();
            }
        }
    }

    /**
     * Direct lookup by hash code; null when that hash code is not registered.
     */
    public static Activity getActivity(int hashCode) {
        return activities.get(hashCode);
    }

    /**
     * Returns the oldest registered instance with that simple name, because create appends and
     * index 0 is the first added. Returns null for an empty or unknown name.
     */
    public static Activity getActivity(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        List<Integer> list = activitiesByName.get(name);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return getActivity(list.get(0));
    }

    /**
     * Returns a copy, so callers can't change the shared stack through it.
     */
    public static List<Integer> getAllStack() {
        return new ArrayList<>(activityStack);
    }

    /**
     * Returns the second entry from the top of the stack. Example: with three registered
     * activities the size is 3, so index 1 is read; with one or none it returns null. The size
     * comes from activities, so this relies on activities and activityStack holding the same
     * count.
     */
    public static Activity getPrevActivity() {
        int size = size();
        if (size > 1) {
            return activities.get(activityStack.get(size - 2));
        }
        return null;
    }

    /**
     * Identity comparison with the top of the stack; a null activity matches when nothing is
     * registered.
     */
    public static boolean isLast(Activity activity) {
        return activity == last();
    }

    /**
     * Decided only by the simple class name, so a class named MainActivity in any package matches.
     */
    public static boolean isMainActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        String simpleClassName = activity.getClass().getSimpleName();
        return "MainActivity".equals(simpleClassName);
    }

    /**
     * Top of the stack, or null when the stack is empty or its top hash code has no activity.
     */
    public static Activity last() {
        Activity last = null;
        int size = activityStack.size();
        if (size >= 1) {
            int hashCode = activityStack.get(size - 1);
            last = activities.get(hashCode);
        }
        return last;
    }

    /**
     * Posts each runnable queued for this activity to the main thread in queue order. It then
     * removes the activity's entry whether or not one existed, so queued runnables are posted
     * once.
     */
    public static synchronized void resume(Activity lastActivity) {
        if (pendingResumeActions == null) {
            return;
        }
        try {
            Set<Map.Entry<Integer, List<Runnable>>> set = pendingResumeActions.entrySet();
            for (Map.Entry<Integer, List<Runnable>> entry : set) {
                if (lastActivity.hashCode() != entry.getKey()) {
                    continue;
                }
                List<Runnable> actions = entry.getValue();
                if (actions != null) {
                    for (Runnable action : actions) {
                        ThreadHelper.postMain(action);
                    }
                }
                // Keys are unique, so the loop can stop at the first match.
                break;
            }
            pendingResumeActions.remove(lastActivity.hashCode());//监视器清除
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int size() {
        return activities.size();
    }


    /**
     * Pairs a runnable with an activity held through a WeakReference, so holding this object
     * doesn't keep the activity from being collected. getActivity returns null once the activity
     * has been collected.
     */
    public static class OnResumeAction {
        public final WeakReference<Activity> activityRef;
        public final Runnable action;

        public OnResumeAction(Activity activity, Runnable action) {
            activityRef = new WeakReference<>(activity);
            this.action = action;
        }

        public Runnable getAction() {
            return action;
        }

        public Activity getActivity() {
            return activityRef.get();
        }

    }

    /**
     * Used by findActivityStack: skip leaves a key out but keeps walking down the stack, while
     * filter ends the walk at that key without adding it.
     */
    public interface IActivityFilter {
        // 跳过
        boolean skip(Integer key);

        // 排除
        boolean filter(Integer key);
    }

}
