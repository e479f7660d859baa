package com.lc.stl.thread.task;

import com.lc.stl.helper.ThreadHelper;
import com.lc.stl.thread.ThreadLocalHelper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * A task that runs its background work on a TaskScheduler thread and hands the outcome to its
 * callback on the main thread: onBeforeCall, then onComplete, onException or onCancelled, then
 * onAfterCall. While the background work runs, ThreadLocalHelper names its group and task.
 */
public abstract class AbstractTaskInstance<Result> extends FutureTask<Result>
        implements IGroupedTaskInstance, IPriorityTask, ICancelable {

    protected final ITaskCallback<Result> callback;
    protected int dualPolicy = FORCE_SUBMIT;
    protected String groupName = DEFAULT_GROUP_NAME;
    protected String taskName = DEFAULT_TASK_NAME;
    protected int priority = PRIOR_NORMAL;
    protected boolean serialExecute = false;
    private volatile int status = STATUS_NEW;
    /**
     * Set by the scheduler on submission; told when the task is over.
     */
    volatile TaskScheduler scheduler;

    public AbstractTaskInstance(ITaskBackground<Result> background, ITaskCallback<Result> callback) {
        super(background::onBackground);
        this.callback = callback;
    }

    public AbstractTaskInstance(Runnable runnable) {
        super(runnable, null);
        this.callback = null;
    }

    @Override
    public void run() {
        if (isDone()) {
            return;
        }
        synchronized (this) {
            if (status != STATUS_CANCEL) {
                status = STATUS_RUNNING;
            }
        }
        if (callback != null) {
            ThreadHelper.postMain(callback::onBeforeCall);
        }
        ThreadLocalHelper.setTaskInfo(groupName, taskName);
        try {
            super.run();
        } finally {
            ThreadLocalHelper.clearTaskInfo();
        }
    }

    /**
     * Called once by FutureTask when the work ends or the task is cancelled.
     */
    @Override
    protected void done() {
        if (status != STATUS_CANCEL) {
            status = STATUS_OVER;
        }
        if (callback != null) {
            ThreadHelper.postMain(this::deliver);
        }
        TaskScheduler owner = scheduler;
        if (owner != null) {
            owner.onTaskOver(this);
        }
    }

    private void deliver() {
        try {
            if (isCancelled() || callback.isCancel()) {
                callback.onCancelled();
            } else {
                try {
                    callback.onComplete(get());
                } catch (ExecutionException e) {
                    callback.onException(e.getCause() != null ? e.getCause() : e);
                } catch (CancellationException e) {
                    callback.onCancelled();
                } catch (Exception e) {
                    callback.onException(e);
                }
            }
        } finally {
            callback.onAfterCall();
        }
    }

    /**
     * Stops the task: a waiting one never runs, a running one is interrupted, and its callback
     * gets onCancelled instead of a result.
     */
    @Override
    public void cancel() {
        synchronized (this) {
            status = STATUS_CANCEL;
        }
        if (callback != null) {
            callback.cancel();
        }
        cancel(true);
    }

    @Override
    public int compareTo(IPriorityTask o) {
        // Higher priority first in the scheduler's queue.
        return Integer.compare(o.getPriority(), getPriority());
    }

    @Override
    public int dualPolicy() {
        return dualPolicy;
    }

    @Override
    public String groupName() {
        return groupName;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Submits the task again while it still waits (its group paused); a task runs only once.
     */
    @Override
    public void retry() {
        TaskScheduler target = scheduler != null ? scheduler : TaskScheduler.instance();
        target.submit(this);
    }

    @Override
    public boolean serialExecute() {
        return serialExecute;
    }

    @Override
    public String taskName() {
        return taskName;
    }
}
