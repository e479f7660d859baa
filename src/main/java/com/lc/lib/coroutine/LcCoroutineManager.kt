/*
 * Runs suspend blocks on the IO or Main dispatcher inside one scope, chosen at construction: a new
 * MainScope by default, or the lifecycle scope of an activity or fragment, or a ViewModel's
 * viewModelScope. The catch variants wrap the block in try/catch and hand any Throwable to
 * onError, which defaults to printing the stack trace. cancel() cancels that scope, which stops
 * every job started through it.
 */
package com.lc.lib.coroutine

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LcCoroutineManager {
    /**
     * Each secondary constructor first runs this() and then overwrites this default. A MainScope
     * created here has no owner, so only cancel() ends it.
     */
    private var scope: CoroutineScope = MainScope()

    constructor()

    constructor(activity: FragmentActivity) : this() {
        scope = activity.lifecycleScope
    }

    constructor(fragment: Fragment) : this() {
        scope = fragment.lifecycleScope
    }

    constructor(viewModel: ViewModel) : this() {
        scope = viewModel.viewModelScope
    }

    fun runOnIO(block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(Dispatchers.IO) {
            block()
        }

    fun runOnMain(block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(Dispatchers.Main) {
            block()
        }

    fun catchRunOnIO(
        onError: (Throwable) -> Unit = { it.printStackTrace() },
        block: suspend CoroutineScope.() -> Unit
    ): Job =
        scope.launch(Dispatchers.IO) {
            try {
                block()
            } catch (e: Throwable) {
                onError(e)
            }
        }

    fun catchRunOnMain(
        onError: (Throwable) -> Unit = { it.printStackTrace() },
        block: suspend CoroutineScope.() -> Unit
    ): Job =
        scope.launch(Dispatchers.Main) {
            try {
                block()
            } catch (e: Throwable) {
                onError(e)
            }
        }

    /**
     * For the owner-backed constructors, this cancels the activity's, fragment's or ViewModel's
     * own scope, which ends that owner's other coroutines too.
     */
    fun cancel() {
        scope.cancel()
    }
}
