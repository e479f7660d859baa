package com.lc.stl.thread.task;

import android.os.Process;

import com.lc.stl.util.OSUtil;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs AbstractTaskInstance tasks on a priority thread pool and keeps them by group, so that a
 * group or one named task can be cancelled, and a group paused and resumed. A task submitted
 * while another of the same group and name is live follows its dualPolicy; serial tasks of a group
 * run one after another in submission order.
 */
public final class TaskScheduler {
    private static volatile TaskScheduler instance;

    private final PriorityThreadPoolExecutor executor;
    /**
     * Submitted tasks that are not over yet, by group.
     */
    private final Map<String, List<AbstractTaskInstance<?>>> liveTasks = new HashMap<>();
    private final Map<String, AbstractTaskInstance<?>> runningSerial = new HashMap<>();
    private final Map<String, ArrayDeque<AbstractTaskInstance<?>>> waitingSerial = new HashMap<>();
    private final Set<String> pausedGroups = new HashSet<>();
    private final Map<String, List<AbstractTaskInstance<?>>> heldTasks = new HashMap<>();

    public static TaskScheduler instance() {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }

    private TaskScheduler() {
        int size = Math.max(4, OSUtil.CPU_COUNT * 2);
        executor = new PriorityThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<>(), Process.THREAD_PRIORITY_BACKGROUND,
                new PriorityThreadPoolExecutor.Interceptor() {
                    @Override
                    public void before(Runnable runnable) {
                    }

                    @Override
                    public void after(Runnable runnable, Throwable throwable) {
                    }
                });
        executor.allowCoreThreadTimeOut(true);
    }

    public synchronized <T> AbstractTaskInstance<T> submit(AbstractTaskInstance<T> task) {
        int status = task.getStatus();
        if (status != ITaskInstance.STATUS_NEW && status != ITaskInstance.STATUS_WAIT) {
            return task;
        }
        String group = task.groupName();
        // A serial task still waiting behind its group's running one is queued already.
        ArrayDeque<AbstractTaskInstance<?>> waiting = waitingSerial.get(group);
        if (waiting != null && waiting.contains(task)) {
            return task;
        }
        if (pausedGroups.contains(group)) {
            task.setStatus(ITaskInstance.STATUS_WAIT);
            listOf(heldTasks, group).add(task);
            return task;
        }
        for (AbstractTaskInstance<?> old : new ArrayList<>(listOf(liveTasks, group))) {
            if (old.taskName().equals(task.taskName())) {
                if (task.dualPolicy() == IGroupedTaskInstance.DISCARD_NEW) {
                    task.setStatus(ITaskInstance.STATUS_CANCEL);
                    return task;
                } else if (task.dualPolicy() == IGroupedTaskInstance.CANCEL_OLD) {
                    old.cancel();
                }
            }
        }
        task.scheduler = this;
        // Fetched again: cancelling an old task above may have dropped the group's list.
        listOf(liveTasks, group).add(task);
        if (task.serialExecute()) {
            if (runningSerial.containsKey(group)) {
                task.setStatus(ITaskInstance.STATUS_WAIT);
                ArrayDeque<AbstractTaskInstance<?>> queue = waitingSerial.get(group);
                if (queue == null) {
                    queue = new ArrayDeque<>();
                    waitingSerial.put(group, queue);
                }
                queue.add(task);
                return task;
            }
            runningSerial.put(group, task);
        }
        task.setStatus(ITaskInstance.STATUS_READY);
        executor.execute(task);
        return task;
    }

    /**
     * Called by a task once it is over (done or cancelled): drops it and starts the next serial
     * task of its group.
     */
    synchronized void onTaskOver(AbstractTaskInstance<?> task) {
        String group = task.groupName();
        List<AbstractTaskInstance<?>> live = liveTasks.get(group);
        if (live != null) {
            live.remove(task);
            if (live.isEmpty()) {
                liveTasks.remove(group);
            }
        }
        ArrayDeque<AbstractTaskInstance<?>> queue = waitingSerial.get(group);
        if (queue != null && queue.remove(task)) {
            return;
        }
        if (runningSerial.get(group) == task) {
            runningSerial.remove(group);
            AbstractTaskInstance<?> next = queue != null ? queue.poll() : null;
            if (next != null) {
                runningSerial.put(group, next);
                next.setStatus(ITaskInstance.STATUS_READY);
                executor.execute(next);
            }
        }
    }

    public void cancelGroup(String groupName) {
        List<AbstractTaskInstance<?>> tasks = new ArrayList<>();
        synchronized (this) {
            List<AbstractTaskInstance<?>> live = liveTasks.get(groupName);
            if (live != null) {
                tasks.addAll(live);
            }
            List<AbstractTaskInstance<?>> held = heldTasks.remove(groupName);
            if (held != null) {
                tasks.addAll(held);
            }
        }
        for (AbstractTaskInstance<?> task : tasks) {
            task.cancel();
        }
    }

    public void cancelTask(String taskName, String groupName) {
        List<AbstractTaskInstance<?>> tasks = new ArrayList<>();
        synchronized (this) {
            List<AbstractTaskInstance<?>> live = liveTasks.get(groupName);
            if (live != null) {
                for (AbstractTaskInstance<?> task : live) {
                    if (task.taskName().equals(taskName)) {
                        tasks.add(task);
                    }
                }
            }
            List<AbstractTaskInstance<?>> held = heldTasks.get(groupName);
            if (held != null) {
                for (AbstractTaskInstance<?> task : held) {
                    if (task.taskName().equals(taskName)) {
                        tasks.add(task);
                    }
                }
                held.removeAll(tasks);
            }
        }
        for (AbstractTaskInstance<?> task : tasks) {
            task.cancel();
        }
    }

    public void stopTaskOuter(AbstractTaskInstance<?> task) {
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Tasks of a paused group submitted from now on wait until onResume; running ones go on.
     */
    public synchronized void onPause(String groupName) {
        pausedGroups.add(groupName);
    }

    public void onResume(String groupName) {
        List<AbstractTaskInstance<?>> held;
        synchronized (this) {
            pausedGroups.remove(groupName);
            held = heldTasks.remove(groupName);
        }
        if (held != null) {
            for (AbstractTaskInstance<?> task : held) {
                submit(task);
            }
        }
    }

    private static List<AbstractTaskInstance<?>> listOf(Map<String, List<AbstractTaskInstance<?>>> map, String group) {
        List<AbstractTaskInstance<?>> list = map.get(group);
        if (list == null) {
            list = new ArrayList<>();
            map.put(group, list);
        }
        return list;
    }
}
