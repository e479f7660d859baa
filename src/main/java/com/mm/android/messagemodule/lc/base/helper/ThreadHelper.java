package com.mm.android.messagemodule.lc.base.helper;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.lc.stl.util.OSUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步helper
 */
public final class ThreadHelper {

    /**
     * The pool is held only weakly, so it can be collected when nothing else references it.
     * doExecute then builds a new one.
     */
    public static WeakReference<ExecutorService> weakReference;
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * 在子线程中执行
     *
     * @param command Runnable
     */
    public static synchronized void doExecute(Runnable command) {
        // Builds a fresh pool on first use or after the previous one was collected.
        ExecutorService pool = weakReference == null ? null : weakReference.get();
        if (pool == null) {
            pool = buildThreadPool();
            weakReference = new WeakReference<>(pool);
        }
        pool.execute(command);
    }

    /**
     * 在ui main线程中执行
     *
     * @param runnable Runnable
     */
    public static void postMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    /**
     * 延迟在ui main线程中执行
     *
     * @param runnable Runnable
     * @param delay    延迟时间，ms
     */
    public static void postDelayed(final Runnable runnable, long delay) {
        // The stl helper prints an exception instead of crashing the main thread, and posts under
        // the task itself, so removeCallbacks(runnable) cancels it.
        com.lc.stl.helper.ThreadHelper.postDelayed(runnable, delay);
    }

    /**
     * 从ui main线程中移除
     *
     * @param runnable Runnable
     */
    public static void removeCallbacks(Runnable runnable) {
        com.lc.stl.helper.ThreadHelper.removeCallbacks(runnable);
    }

    /**
     * 判断当前是否在ui 线程中运行
     *
     * @return ture -> main thread, false -> child thread
     */
    public static boolean inMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 构建一个线程池
     *
     * @return ThreadPoolExecutor
     */
    public static ExecutorService buildThreadPool() {
        // 计算线程池的线程个数
        int coreCount = OSUtil.CPU_COUNT;
        // Both sizes scale with CPU count. For example, 4 CPUs gives 9 core threads and a maximum
        // of 65.
        int corePoolSize = coreCount * 2 + 1; // 常规的线程数
        int maxPoolSize = coreCount * 16 + 1; // 可以容纳的最大线程数
        // Threads above the core size are released after 1 second idle.
        long keepAliveSecond = 1;  // 非核心线程池空闲时的存活时间
        // 线程池创建
        return new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                keepAliveSecond, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(@NonNull Runnable r) {
                        return new Thread(r);
                    }
                });
    }

}
