/*
 * Shared fixed-size thread pool that logs task failures and rejections rather than propagating
 * them. getInstance lazily builds one executor with CPU count plus one threads, a bounded queue of
 * 64 and a 30-second keep-alive. It uses double-checked locking on a volatile field. afterExecute
 * recovers exceptions held inside Future-wrapped tasks and logs them with a formatted stack trace.
 * Rejector only logs a task that arrives once all threads are busy and the queue is full.
 */
package com.lc.lib.dispatch.util;

import android.util.Log;

import com.lc.lf.thread.DefaultThreadFactory;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DefaultPoolExecutor extends ThreadPoolExecutor {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * For example, 8 processors give 9 core threads. Max equals core, so the pool never grows past
     * that and further tasks wait in the queue.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAX_POOL_SIZE = CORE_POOL_SIZE;

    /**
     * volatile is required so the unlocked first check in getInstance never sees a partly built
     * executor.
     */
    public static volatile DefaultPoolExecutor instance;

    public DefaultPoolExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit unit,
                                BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        // Every instance uses Rejector, so a rejected task is dropped with only a log line and the
        // submitter gets no exception.
        super(corePoolSize, maxPoolSize, keepAliveTime, unit, workQueue, threadFactory, new Rejector());
    }

    public static DefaultPoolExecutor getInstance() {
        if (instance == null) {
            synchronized (DefaultPoolExecutor.class) {
                if (instance == null) {
                    instance = new DefaultPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 30L, TimeUnit.SECONDS,
                            new ArrayBlockingQueue<Runnable>(64),
                            new DefaultThreadFactory());
                }
            }
        }
        return instance;
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // Tasks sent through submit are wrapped in FutureTask, which captures the exception, so t
        // arrives null. Calling get on the finished future rethrows it as ExecutionException,
        // whose cause is then logged. A cancelled task logs its CancellationException.
        if (null == t && r instanceof Future<?>) {
            try {
                Future<?> future = (Future<?>) r;
                future.get();
            } catch (CancellationException exception) {
                t = exception;
            } catch (ExecutionException exception) {
                t = exception.getCause();
            } catch (InterruptedException exception) {
                // Restores the interrupt flag rather than swallowing it; nothing is logged in this
                // case.
                Thread.currentThread().interrupt();
            }
        }
        if (t != null) {
            Log.w("InitManager", "Running task appeared exception! Thread [" + Thread.currentThread().getName() +
                    "], because [" + t.getMessage() + "]\n" + formatStackTrace(t.getStackTrace()));
        }
    }

    /**
     * Each frame becomes a line of the form "    at <frame>" followed by a newline.
     */
    public static String formatStackTrace(StackTraceElement[] stackTraceElements) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : stackTraceElements) {
            sb.append("    at ").append(element.toString());
            sb.append("\n");
        }
        return sb.toString();
    }

    private static class Rejector implements RejectedExecutionHandler {

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            Log.e("InitManager", "Task rejected, too many task!");
        }
    }
}
