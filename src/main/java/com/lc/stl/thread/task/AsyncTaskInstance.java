/*
 * Builds a concrete AbstractTaskInstance from either a background step plus a callback or a plain
 * Runnable. It is then configured by chaining setters, each of which writes one inherited field
 * and returns the same instance, for example build(r).groupName("g").priority(1).taskName("t").
 */
package com.lc.stl.thread.task;

import androidx.annotation.NonNull;

public class AsyncTaskInstance<Result> extends AbstractTaskInstance<Result>
{
    public AsyncTaskInstance(ITaskBackground<Result> background, ITaskCallback<Result> callback)
    {
        super(background, callback);
    }

    public static <Result> AsyncTaskInstance<Result> build(ITaskBackground<Result> background, ITaskCallback<Result> callback)
    {
        return new AsyncTaskInstance<>(background, callback);
    }

    /**
     * A bare Runnable produces no result, so the task is typed Void.
     */
    public static AsyncTaskInstance<Void> build(Runnable runnable)
    {
        return new AsyncTaskInstance<>(runnable);
    }

    public AsyncTaskInstance(Runnable runnable)
    {
        super(runnable);
    }

    /**
     * The value is stored as given, with no range check.
     */
    public AsyncTaskInstance<Result> dualPolicy(int dualPolicy)
    {
        this.dualPolicy = dualPolicy;
        return this;
    }
    public AsyncTaskInstance<Result> groupName(@NonNull String name)
    {
        this.groupName = name;
        return this;
    }
    public AsyncTaskInstance<Result> priority(int priority)
    {
        this.priority = priority;
        return this;
    }
    public AsyncTaskInstance<Result> serialExecute(boolean isSerial)
    {
        this.serialExecute = isSerial;
        return this;
    }
    public AsyncTaskInstance<Result> taskName(@NonNull String name)
    {
        this.taskName = name;
        return this;
    }
}
