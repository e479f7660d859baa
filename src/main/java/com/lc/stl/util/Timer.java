/*
 * Wraps a scheduled thread pool that runs tasks repeatedly, starting immediately, until cancel
 * shuts the whole pool down; the no-argument constructor uses two core threads.
 */
package com.lc.stl.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 基于ScheduledExecutorService线程池的定时器。
 */
public class Timer {

    public ScheduledExecutorService executor;

    public Timer() {
        executor = Executors.newScheduledThreadPool(2);
    }
    
    public Timer(int corePoolSize) {
        executor = Executors.newScheduledThreadPool(corePoolSize);
    }

    /**
     * shutdownNow interrupts running tasks and drops queued ones. After shutdown the pool rejects
     * further schedule calls, so a new Timer is needed.
     */
    public void cancel() {
        try {
            if (!executor.isShutdown()) {
                executor.shutdownNow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void schedule(Runnable command, long delay) {
        //以相同的时间间隔一直执行任务,前一次任务到下一次任务，delay总会有延迟
        executor.scheduleWithFixedDelay(command, 0, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Starts runs delay ms apart no matter how long each run takes; a run that overruns pushes
     * back the next instead of overlapping it.
     */
    public void scheduleAtFixedRate(Runnable command, long delay) {
        //以固定频率一直执行任务
        executor.scheduleAtFixedRate(command, 0, delay, TimeUnit.MILLISECONDS);
    }

    public void schedule(Runnable command, long delay, TimeUnit unit) {
        executor.scheduleWithFixedDelay(command, 0, delay, unit);
    }
}
