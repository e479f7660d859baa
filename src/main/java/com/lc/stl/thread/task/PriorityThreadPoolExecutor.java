/*
 * Runs tasks on PriorityThreadFactory threads named priority-pool-1, priority-pool-2 and so on.
 * Each task is reported to an Interceptor just before and just after it runs on its worker thread.
 * Tasks pass through submit unwrapped, so the queued and intercepted object is the caller's own
 * object. The queue given at construction is kept so its size can be reported.
 */
package com.lc.stl.thread.task;

import androidx.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PriorityThreadPoolExecutor extends ThreadPoolExecutor {
    public final BlockingQueue<Runnable> workQueue;
    public final Interceptor             interceptor;

    public PriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, int priority, @NonNull Interceptor interceptor) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new PriorityThreadFactory("priority-pool-", priority));

        this.interceptor = interceptor;

        this.workQueue = workQueue;
    }

    /**
     * submit calls this, so the Callable must already be a RunnableFuture, or the cast throws
     * ClassCastException.
     */
    @Override
    public <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return (RunnableFuture<T>) callable;
    }

    @Override
    public <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return (RunnableFuture<T>) runnable;
    }

    @Override
    public void beforeExecute(Thread thread, Runnable runnable) {
        this.interceptor.before(runnable);
        super.beforeExecute(thread, runnable);
    }

    @Override
    public void afterExecute(Runnable runnable, Throwable throwable) {
        // throwable is null when the task ended without an uncaught exception.
        this.interceptor.after(runnable, throwable);
        super.afterExecute(runnable, throwable);
    }

    public int workQueueSize() {
        return this.workQueue.size();
    }

    public interface Interceptor {
        void before(Runnable runnable);

        void after(Runnable runnable, Throwable throwable);
    }
}
