/*
 * Holds one process-wide scheduled thread pool, reached through a lazily created singleton, and
 * counts how many repeating tasks it has handed out. Each schedule call starts a task immediately
 * with a fixed delay between runs, increments the counter and returns the future. Passing that
 * future to cancel decrements the counter and cancels the task. The count stays accurate only if
 * every returned future is passed to cancel exactly once.
 */
package com.lc.stl.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 基于ScheduledExecutorService线程池的全局定时任务管理，记录当前任务数量。
 */
public class TimerManager {

    public ScheduledExecutorService executor;
    public AtomicInteger taskCount = new AtomicInteger();

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built manager to
     * other threads.
     */
    public volatile static TimerManager instance;

    public static TimerManager getInstance() {
        if (instance == null) {
            synchronized (TimerManager.class) { // 使用类锁同步访问
                if (instance == null) {
                    instance = new TimerManager();
                }
            }
        }
        return instance;
    }

    public TimerManager() {
        // Uses half the CPU count with a floor of two: 8 CPUs give 4 threads and 2 CPUs give 2.
        executor = Executors.newScheduledThreadPool(Math.max(2, OSUtil.CPU_COUNT / 2));
    }

    public int getCurrentCount() {
        return taskCount.get();
    }

    /**
     * Leaves instance in place, so later getInstance calls return this same manager, whose pool
     * rejects new tasks.
     */
    public void release() {
        try {
            if (!executor.isShutdown()) {
                executor.shutdownNow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ScheduledFuture<?> schedule(Runnable command, long delay) {
        //以相同的时间间隔一直执行任务,前一次任务执行到下一次任务，delay总会有延迟
        taskCount.getAndIncrement();
        return executor.scheduleWithFixedDelay(command, 0, delay, TimeUnit.MILLISECONDS);
    }

    public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        taskCount.getAndIncrement();
        return executor.scheduleWithFixedDelay(command, 0, delay, unit);
    }

    public void cancel(ScheduledFuture<?> future) {
        try {
            if (future != null) {
                // Decrements even when the future was already cancelled or finished, so cancelling
                // the same future twice lowers the count twice.
                taskCount.getAndDecrement();
                if (!future.isCancelled()) {
                    // true interrupts the task if it is running at that moment.
                    future.cancel(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
