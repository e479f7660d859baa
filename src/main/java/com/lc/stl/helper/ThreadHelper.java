/*
 * Offers two ways to run work: posting to the main thread through one shared Handler, and
 * executing on a background pool. ThreadHelper holds that pool only through a WeakReference, so it
 * stays shared only while something else keeps it reachable. postDelayed and removeCallbacks pair
 * up: a delayed runnable is posted with itself as its token, so the same object can cancel it.
 */
package com.lc.stl.helper;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

import com.lc.stl.util.OSUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程帮助类库
 *
 */
@SuppressWarnings({"unused", "WeakerAccess", "rawtypes"})
public final class ThreadHelper {

    // Once the pool has been collected, buildThreadPool creates a new one on the next call.
    public static WeakReference<ExecutorService> weakReference;//弱引用
    public static final Handler MAIN;

    static {
        MAIN = new Handler(Looper.getMainLooper());
    }

    // Core size is half the CPU count but at least 3, and max size is twice the CPU count.
    // Example: 8 CPUs give 4 and 16, and 4 CPUs give 3 and 8. With an unbounded queue, tasks wait
    // once the core threads are busy instead of new threads being started. Idle core threads exit
    // after 1 second.
    public static ExecutorService createCpuThreadPool() {
        int processors = OSUtil.CPU_COUNT;
        int coreSize = Math.max(3, processors / 2);
        int maxSize = processors * 2;
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        ExecutorService pool = new ThreadPoolExecutor(coreSize, maxSize, 1, TimeUnit.SECONDS, queue, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "Stl-Pool-" + r.toString());
            }
        });
        ((ThreadPoolExecutor) pool).allowCoreThreadTimeOut(true);
        return pool;
    }

    // Creates a new single-thread executor on each call; it runs tasks one at a time in submission
    // order.
    public static ExecutorService buildSingleThreadPool() {
        return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue());
    }

    public static ExecutorService buildThreadPool() {
        ExecutorService pool = weakReference == null ? null : weakReference.get();
        if (pool == null) {
            pool = createCpuThreadPool();
            weakReference = new WeakReference<>(pool);
        }
        return pool;
    }

    public static void doExecute(Runnable command) {
        buildThreadPool().execute(command);
    }

    public static boolean inMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // Wraps r so that any Throwable it throws is printed instead of reaching the main looper. The
    // wrapper is posted with r as its token, which removeCallbacks(r) uses to cancel it.
    public static void postDelayed(Runnable r, long delayMillis) {
        HandlerCompat.postDelayed(MAIN, () -> {
            try {
                r.run();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }, r, delayMillis);
    }

    public static void postMain(Runnable r) {
        MAIN.post(r);
    }

    // removeCallbacks drops posts of r itself, as made by postMain, and
    // removeCallbacksAndMessages(r) drops posts with r as token, as made by postDelayed. The null
    // check matters because a null token removes every pending callback and message on the main
    // handler.
    public static void removeCallbacks(Runnable r) {
        MAIN.removeCallbacks(r);
        if (r != null) {
            MAIN.removeCallbacksAndMessages(r);
        }
    }

    public static Future<?> submit(Runnable task) {
        return buildThreadPool().submit(task);
    }

}
