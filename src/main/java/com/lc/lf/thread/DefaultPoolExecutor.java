/*
 * Provides one lazily created, process-wide thread pool whose core and maximum sizes are both the
 * processor count plus one, with a bounded queue of 64 tasks. Tasks that do not fit are logged and
 * never run, instead of throwing. After each task finishes, any failure is unwrapped, including
 * one stored inside a Future-wrapped task. The failure is then logged with the thread name and a
 * formatted stack trace.
 */
package com.lc.lf.thread;

import android.util.Log;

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
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed pool.
     */
    public static volatile DefaultPoolExecutor sInstance;

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    /**
     * With maximum equal to core the pool never grows past core threads. For example, 8 processors
     * give 9 threads, so 9 running plus 64 queued tasks fit before rejection starts.
     */
    public static final int MAX_POOL_SIZE = CORE_POOL_SIZE;


    public static DefaultPoolExecutor getInstance() {
        if (sInstance == null) {
            synchronized (DefaultPoolExecutor.class) {
                if (sInstance == null) {
                    // Keep-alive only affects threads above the core size unless core thread
                    // timeout is enabled, so here it has no effect by default.
                    sInstance = new DefaultPoolExecutor(
                            CORE_POOL_SIZE,
                            MAX_POOL_SIZE,
                            30L,
                            TimeUnit.SECONDS,
                            new ArrayBlockingQueue<Runnable>(64),
                            new DefaultThreadFactory());
                }
            }
        }
        return sInstance;
    }

    public DefaultPoolExecutor(int corePoolSize,
                               int maximumPoolSize,
                               long keepAliveTime,
                               TimeUnit unit,
                               BlockingQueue<Runnable> workQueue,
                               ThreadFactory threadFactory) {

        // Replacing the default abort policy means execute and submit never throw on overload; the
        // rejected task is only logged.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                Log.e("InitManager", "Task rejected, too many task!");
            }
        });
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // Tasks passed to submit are wrapped in a FutureTask, which catches exceptions itself, so
        // t arrives null. Calling get on the already-finished future rethrows the stored failure
        // without blocking.
        if (t == null && r instanceof Future) {
            try {
                Future future = (Future) r;
                future.get();
            } catch (CancellationException ce) {
                t = ce;
            } catch (ExecutionException ee) {
                // The cause is the exception the task itself threw.
                t = ee.getCause();
            } catch (InterruptedException ie) {
                // Restores the interrupt flag so the worker thread still sees the interruption.
                Thread.currentThread().interrupt(); // ignore/reset
            }
        }
        if (t != null) {
            String message = t.getMessage();
            Log.w("InitManager", "Running task appeared exception! Thread [" + Thread.currentThread().getName() + "], because [" + message + "]\n" + formatStackTrace(t.getStackTrace()));
        }
    }

    /**
     * Puts each frame on its own line, indented like a standard trace. An empty array gives an
     * empty string.
     */
    public static String formatStackTrace(StackTraceElement[] stackTraceElements) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : stackTraceElements) {
            sb.append("    at ").append(element.toString());
            sb.append("\n");
        }
        return sb.toString();
    }
}
