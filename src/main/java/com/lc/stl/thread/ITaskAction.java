/*
 * Lets a caller cancel a task, or retry it and receive an AsyncTaskInstance.
 */
package com.lc.stl.thread;

import com.lc.stl.thread.task.AsyncTaskInstance;

public interface ITaskAction {

    void doCancel();

    AsyncTaskInstance doRetry();
}
