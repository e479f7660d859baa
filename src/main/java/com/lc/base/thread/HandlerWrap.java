/*
 * Wraps an Android Handler so work can be posted, delayed, cancelled and routed to HandlerUnit
 * callbacks on one looper thread. Each HandlerUnit gets a distinct what code from nextCode, and
 * incoming messages are matched to units by that code. Runnables posted through delayRun are
 * tracked by hash code in pendingHashes until dispatch, which lets cancelRun report whether a
 * cancelled runnable was still waiting. bg() lazily starts one shared background HandlerThread.
 * main() builds its instance with the no-argument Handler, bound to the looper of whichever thread
 * first calls it.
 */
package com.lc.base.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Handler处理和message处理合一
 * 定时调用
 * 处理合一
 */
public class HandlerWrap {

    public static final String TAG = "LC_business_mobilecommon_" + HandlerWrap.class.getSimpleName();
    public static HandlerWrap backgroundInstance;
    public static HandlerWrap mainInstance = null;
    public Handler handler;
    public int threadId;
    /**
     * Maps message codes to units; every access synchronizes on the map itself.
     */
    public HashMap<Integer, HandlerUnit> units = new HashMap<>();
    /**
     * Holds hash codes of runnables posted but not yet dispatched. Two runnables with equal hashes
     * share one entry, so dispatching or cancelling one forgets both.
     */
    public HashSet<Integer> pendingHashes = new HashSet<>();
    /**
     * Starts at 111 and is only incremented under the units lock, so each added unit gets a
     * distinct code.
     */
    public int nextCode = 111;

    public HandlerWrap() {
        // Binds to the calling thread's looper, so this constructor needs a thread that has one;
        // threadId records that thread for isCurrentRunning.
        handler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                // The hash is dropped before the runnable executes, so once it starts, cancelRun
                // returns false for it.
                forgetPending(msg);
                super.dispatchMessage(msg);
            }

            @Override
            public void handleMessage(Message msg) {
                myHandleMessage(msg);
            }
        };
        threadId = Process.myTid();
    }

    public HandlerWrap(Looper looper) {
        // threadId stays at its default here; ThreadHandler sets it from its HandlerThread.
        handler = new Handler(looper) {
            @Override
            public void dispatchMessage(Message msg) {
                forgetPending(msg);
                super.dispatchMessage(msg);
            }

            @Override
            public void handleMessage(Message msg) {
                myHandleMessage(msg);
            }
        };
    }

    /**
     * Synchronized so concurrent first calls start only one background thread.
     */
    public static synchronized HandlerWrap bg() {
        if (backgroundInstance == null) {
            backgroundInstance = ThreadHandler.create("LC_background", Process.THREAD_PRIORITY_BACKGROUND);
        }
        return backgroundInstance;
    }

    public static HandlerWrap main() {
        if (mainInstance == null) {
            mainInstance = new HandlerWrap();
        }
        return mainInstance;
    }

    public void Quit() {
        getHandler().getLooper().quit();
    }

    public void addTimer(final Runnable runnable, final long delayMillis, final boolean repeat) {
        // Each timer registers a new anonymous unit with its own code. With repeat set, the unit
        // re-sends itself after every run until its messages are removed, for example by
        // cancelAll.
        new HandlerUnit(this) {
            @Override
            public void onResult(Message msg) {
                runnable.run();
                if (repeat) {
                    sendDelayed(delayMillis);
                }
            }
        }.sendDelayed(delayMillis);
    }

    public void addUnit(HandlerUnit unit) {
        synchronized (units) {
            unit.bind(this, nextCode);
            units.put(nextCode++, unit);
        }
    }

    public void cancelAll() {
        // Passing null removes every callback and message on this handler, including ones not
        // posted through this wrapper. Clearing units then makes any late message find no unit.
        getHandler().removeCallbacksAndMessages(null);
        synchronized (pendingHashes) {
            pendingHashes.clear();
        }
        clear();
    }

    /**
     * Returns true for null, and otherwise true only if the runnable was still pending. For
     * example, posting r with delay 500 and cancelling after 100 ms gives true, and cancelling
     * again gives false.
     */
    public boolean cancelRun(Runnable run) {
        if (run == null) {
            return true;
        }
        getHandler().removeCallbacks(run);
        int hash = run.hashCode();
        synchronized (pendingHashes) {
            return pendingHashes.remove(hash);
        }

    }

    public void clear() {
        synchronized (units) {
            units.clear();
        }
    }

    /**
     * 外部线程封送执行回调线程
     *
     * @param delay  <0时同步执行
     */
    public void delayRun(final Runnable runner, final int delay) {
        delayRun(runner, delay, false);
    }

    public Handler getHandler() {
        return handler;
    }

    public HandlerUnit getHandlerUnit(int procCode) {
        synchronized (units) {
            return units.get(procCode);
        }
    }

    public boolean isCurrentRunning() {
        return threadId == Process.myTid();
    }

    public void myHandleMessage(Message msg) {
        // The message's what is the unit code assigned in addUnit; an unknown code is ignored.
        HandlerUnit unit = getHandlerUnit(msg.what);
        if (unit != null) {
            unit.onResult(msg);
            forgetPending(msg);

        }
    }

    private void forgetPending(Message msg) {
        if (msg.getCallback() != null) {
            synchronized (pendingHashes) {
                pendingHashes.remove(msg.getCallback().hashCode());
            }
        }
    }

    /**
     * 外部线程封送执行回调线程
     *
     * @param delay            <0时同步执行
     * @param cancelIfExecuted 先取消已投递的同一任务
     */
    public void delayRun(final Runnable runner, final int delay, final boolean cancelIfExecuted) {
        // A negative delay runs synchronously on the caller's thread and is never tracked. Zero
        // posts at once and a positive delay posts later, and both are recorded in pendingHashes
        // before posting.
        if (delay < 0) {
            runner.run();
            return;
        }
        // Removes an earlier queued copy of the same runnable, so only this posting runs.
        if (cancelIfExecuted) {
            synchronized (pendingHashes) {
                pendingHashes.remove(runner.hashCode());
            }
            getHandler().removeCallbacks(runner);
        }
        int hash = runner.hashCode();
        synchronized (pendingHashes) {
            pendingHashes.add(hash);
        }
        if (delay > 0) {
            getHandler().postDelayed(runner, delay);
        } else {
            getHandler().post(runner);
        }
    }

    public static class ThreadHandler extends HandlerWrap {
        public HandlerThread thread;

        public ThreadHandler(HandlerThread thread) {
            // The thread must already be started, or getLooper returns null; create starts it
            // before constructing.
            super(thread.getLooper());
            this.thread = thread;
            this.threadId = thread.getThreadId();
        }

        public static ThreadHandler create(String name, int priority) {
            HandlerThread thread = new HandlerThread(name, priority);
            thread.start();
            return new ThreadHandler(thread);
        }

        public HandlerThread getThread() {
            return thread;
        }

        public int getThreadId() {
            return getThread().getThreadId();
        }

        /**
         * 在本线程时立即执行，否则投递执行
         */
        public boolean smartRunCmd(Runnable runner) {
            // Returns true when the runnable ran inline because the caller is this thread, and
            // false when it was queued.
            if (getThreadId() == Process.myTid()) {
                runner.run();
                return true;
            }
            delayRun(runner, 0);
            return false;
        }
    }


}
