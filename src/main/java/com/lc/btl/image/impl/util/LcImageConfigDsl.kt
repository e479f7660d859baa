package com.lc.btl.image.impl.util

import com.lc.btl.image.impl.option.LCImageLoaderOptions
import com.lc.btl.image.impl.strategy.ImageLoaderStrategy

/**
 * What an image load uses: its options and the strategy that carries it out.
 */
class LcImageConfigDsl(var options: LCImageLoaderOptions, var strategy: ImageLoaderStrategy) {

    /**
     * Loads at this size instead of the view's.
     */
    fun override(size: LCImageLoaderOptions.Override?) {
        options.override = size
    }

    fun onLoadSuccess(success: (loadObj: Any?, resource: Any?) -> Unit) {
        options.listener.success = success
    }

    fun onLoadFail(fail: (loadObj: Any?, error: Throwable?, errorCode: Int) -> Unit) {
        options.listener.fail = fail
    }
}
