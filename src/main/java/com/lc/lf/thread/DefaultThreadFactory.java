/*
 * Thread factory for the init pool, giving numbered, non-daemon threads whose uncaught errors are
 * logged under the InitManager tag.
 */
package com.lc.lf.thread;

import android.util.Log;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the init pool's threads "lf-init-pool-N" and logs what escapes a task.
 */
public class DefaultThreadFactory implements ThreadFactory {
    /**
     * Starts at 1, so the first thread is lf-init-pool-1. Each factory keeps its own count.
     */
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "lf-init-pool-" + threadNumber.getAndIncrement());
        thread.setDaemon(false);
        thread.setUncaughtExceptionHandler((t, e) -> Log.e("InitManager", "Running task appeared exception! Thread [" + t.getName() + "]", e));
        return thread;
    }
}
