package com.lc.stl.thread;

/**
 * Group and task name of the task running on the current thread, so that calls made inside it
 * can be cancelled with it. The task scheduler sets it before each task's background work.
 */
public final class ThreadLocalHelper {
    private static final ThreadLocal<TaskInfo> TASK_INFO = new ThreadLocal<>();

    public static TaskInfo getTaskInfo() {
        return TASK_INFO.get();
    }

    public static void setTaskInfo(String groupName, String taskName) {
        TASK_INFO.set(new TaskInfo(groupName, taskName));
    }

    public static void clearTaskInfo() {
        TASK_INFO.remove();
    }

    public static class TaskInfo {
        public final String groupName;
        public final String taskName;

        public TaskInfo(String groupName, String taskName) {
            this.groupName = groupName;
            this.taskName = taskName;
        }
    }
}
