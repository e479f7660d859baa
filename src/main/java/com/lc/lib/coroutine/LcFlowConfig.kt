/*
 * Holds optional callbacks for loading start and end, errors and empty results. Each is null until
 * its same-named setter method stores the given lambda.
 */
package com.lc.lib.coroutine

class LcFlowConfig {
    var showLoading: (() -> Unit)? = null
    var dismissLoading: (() -> Unit)? = null
    var onError: ((Throwable) -> Unit)? = null
    var onEmpty: (() -> Unit)? = null

    fun showLoading(showLoading: () -> Unit) {
        this.showLoading = showLoading
    }

    fun dismissLoading(dismissLoading: () -> Unit) {
        this.dismissLoading = dismissLoading
    }

    fun onError(onError: (Throwable) -> Unit) {
        this.onError = onError
    }

    fun onEmpty(onEmpty: () -> Unit) {
        this.onEmpty = onEmpty
    }
}
