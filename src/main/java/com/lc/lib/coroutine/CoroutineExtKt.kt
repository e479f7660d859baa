/*
 * Builds an LcCoroutineManager or an LcFlowController lazily, handing the receiver to the
 * constructor when it is a FragmentActivity, Fragment or ViewModel and using the no-argument
 * constructor otherwise; nothing is built until the Lazy's value is first read.
 */
@file:JvmName("CoroutineExtKt")

package com.lc.lib.coroutine

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel

/**
 * Fragment/Activity/ViewModel扩展函数，便于创建LcCoroutineManager。
 */
fun Any.createCoroutineManager(): Lazy<LcCoroutineManager> = lazy {
    when (this) {
        is FragmentActivity -> LcCoroutineManager(this)
        is Fragment -> LcCoroutineManager(this)
        is ViewModel -> LcCoroutineManager(this)
        else -> LcCoroutineManager()
    }
}

/**
 * Fragment/Activity/ViewModel扩展函数，便于创建LcFlowController。
 */
fun Any.createFlowController(block: LcFlowConfig.() -> Unit): Lazy<LcFlowController> = lazy {
    // The controller is chosen the same way as the manager above, and the config block runs inside
    // this same lazy initializer, so it runs only when the value is first read.
    val controller = when (this) {
        is FragmentActivity -> LcFlowController(this)
        is Fragment -> LcFlowController(this)
        is ViewModel -> LcFlowController(this)
        else -> LcFlowController()
    }
    // A new LcFlowConfig is made per controller, so configs are not shared between callers.
    val config = LcFlowConfig()
    // The block runs once, before the config is set, so callers never get an unconfigured controller.
    config.block()
    controller.config = config
    controller
}
