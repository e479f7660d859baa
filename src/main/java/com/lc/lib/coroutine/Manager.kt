/*
 * Run a suspending block, with its receiver, on the IO or main dispatcher and hand its result back
 * to the suspended caller.
 */
package com.lc.lib.coroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 协程管理类
 */

/**
 * 在协程中，将执行线程切换到IO线程池
 */
suspend fun <T, R> T.withIO(block: suspend T.() -> R): R = withContext(Dispatchers.IO) {
    block()
}

/**
 * 在协程中，将执行线程切换到主线程
 */
suspend fun <T, R> T.withMain(block: suspend T.() -> R): R = withContext(Dispatchers.Main) {
    block()
}
