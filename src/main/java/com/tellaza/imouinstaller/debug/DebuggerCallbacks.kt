/*
 * Watches for debugging while an activity is in the foreground: each resume starts a background
 * thread that calls DebuggerUtils.checkDebuggableInNotDebugModel every 3 seconds and ends the
 * process if it returns true, and each pause stops that thread. The monitoring flag and
 * monitorThread are shared between the lifecycle callbacks and the worker thread, and
 * onActivityPaused is the only place that stops and drops the thread. The companion keeps a single
 * instance and registers it with the Application on the first init or indexed get; get() with no
 * arguments returns null until one of those has run.
 */
package com.tellaza.imouinstaller.debug

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.tellaza.base.utils.Logger

class DebuggerCallbacks : Application.ActivityLifecycleCallbacks {
    private var monitorThread: Thread? = null
    private var monitoring = true
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        // An existing thread is reused; start() is called only in NEW state because starting a
        // Thread twice throws IllegalThreadStateException.
        if (monitorThread != null) {
            monitoring = true
            if (monitorThread!!.state == Thread.State.NEW) {
                monitorThread!!.start()
            }
        } else {
            monitoring = true
            // The lambda captures the activity resumed at creation time, and only its
            // applicationContext is passed to the checks.
            monitorThread = Thread {
                // The loop ends when onActivityPaused clears monitoring or interrupts the thread.
                while (monitoring && !Thread.currentThread().isInterrupted) {
                    Logger.d("357112", "开始动态调试检测----")
                    if (DebuggerUtils.checkDebuggableInNotDebugModel(activity.applicationContext)) {
                        System.exit(0)
                    }
                    try {
                        Thread.sleep(3000)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        // Catching InterruptedException clears the interrupt flag, so setting it
                        // again makes the while test fail and ends the loop at once.
                        Thread.currentThread().interrupt()
                    }
                }
            }
            monitorThread!!.start()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.d("357112", "结束动态调试检测----")
        if (monitorThread != null) {
            monitoring = false
            monitorThread!!.interrupt()
            // A finished Thread cannot be restarted, so the field is cleared and the next
            // onActivityResumed builds a new one.
            monitorThread = null
        }
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
    companion object {
        private var instance: DebuggerCallbacks? = null

        @JvmStatic
        fun get(): DebuggerCallbacks? {
            return instance
        }

        /**
         * Lets callers write DebuggerCallbacks[application], creating and registering the instance
         * on first use.
         */
        operator fun get(application: Application): DebuggerCallbacks? {
            if (instance == null) {
                init(application)
            }
            return instance
        }

        /**
         * Registers only once; repeated calls return the same instance without registering it
         * again.
         */
        fun init(application: Application): DebuggerCallbacks? {
            if (instance == null) {
                instance = DebuggerCallbacks()
                application.registerActivityLifecycleCallbacks(instance)
            }
            return instance
        }

        /**
         * Throws IllegalStateException when no instance exists yet and the context's
         * applicationContext is not an Application.
         */
        operator fun get(ctx: Context): DebuggerCallbacks? {
            if (instance == null) {
                val applicationContext = ctx.applicationContext
                if (applicationContext is Application) {
                    init(applicationContext)
                } else {
                    throw IllegalStateException("DebuggerCallbacks is not initialised and cannot obtain the Application object")
                }
            }
            return instance
        }
    }
}
