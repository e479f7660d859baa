/*
 * Pairs a coroutine scope with an optional LcFlowConfig of callbacks. The scope defaults to a new
 * MainScope, and the secondary constructors replace it with an activity's, fragment's or
 * ViewModel's scope. Both are public vars, so callers can swap them later.
 */
package com.lc.lib.coroutine

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class LcFlowController {
    var scope: CoroutineScope = MainScope()
    var config: LcFlowConfig? = null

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

    /**
     * Cancels whichever scope is held when called.
     */
    fun cancel() {
        scope.cancel()
    }
}
