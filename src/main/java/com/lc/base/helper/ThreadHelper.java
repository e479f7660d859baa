package com.lc.base.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@Deprecated
public final class ThreadHelper {

    /**
     * 建立一个新的线程池。<b> 调用者如果决定新建线程池，不要忘记调用{@code
     * ExecutorService.shutdown()}方法用于回收！</b>
     *
     * @return 线程池
     */
    public static ExecutorService buildSingleThreadPool() {
        // One thread and an unbounded queue, so tasks run in submit order and are never rejected
        // before shutdown. The thread never times out, which is why shutdown must be called.
        return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    /**
     * 建立一个新的线程池。<b> 调用者如果决定新建线程池，不要忘记调用{@code
     * ExecutorService.shutdown()}方法用于回收！</b>
     *
     * @return 线程池
     */
    public static ExecutorService buildThreadPool() {
        return com.lc.stl.helper.ThreadHelper.buildThreadPool();
    }

    @Deprecated
    public static void doExecute(Runnable runnable) {
        com.lc.stl.helper.ThreadHelper.doExecute(runnable);
    }

    /**
     * @return 当前的线程是否是主线程
     */
    @Deprecated
    public static boolean inMainThread() {
        return com.lc.stl.helper.ThreadHelper.inMainThread();
    }

    @Deprecated
    public static void postDelayed(Runnable runnable, long millis) {
        // The stl helper prints and swallows anything thrown by runnable, so it never propagates
        // out of the posted task, and posts it with runnable as its token, so removeCallbacks can
        // find it.
        com.lc.stl.helper.ThreadHelper.postDelayed(runnable, millis);
    }

    /**
     * @param runnable 在UI线程中运行
     */
    @Deprecated
    public static void postMain(Runnable runnable) {
        com.lc.stl.helper.ThreadHelper.postMain(runnable);
    }

    @Deprecated
    public static void removeCallbacks(Runnable runnable) {
        com.lc.stl.helper.ThreadHelper.removeCallbacks(runnable);
    }

    public static Future<?> submit(Runnable task) {
        return com.lc.stl.helper.ThreadHelper.submit(task);
    }

}
