/*
 * Receiver for the showLoading configuration lambda. Each setter writes one field straight into
 * the wrapped LoadingOptions, so a later call to the same setter overwrites an earlier one.
 */
package com.lc.lib.ui.helper

import androidx.annotation.ColorRes
import androidx.annotation.RawRes

class LoadingDsl(val options: LoadingOptions) {
    fun loadingJson(@RawRes loadingJson: Int) {
        options.loadingJson = loadingJson
    }

    fun colorRes(@ColorRes colorRes: Int) {
        options.colorRes = colorRes
    }

    fun tipContent(tipContent: String) {
        options.tipContent = tipContent
    }

    fun cancelable(cancelable: Boolean) {
        options.cancelable = cancelable
    }

    fun canceledOnTouchOutside(canceledOnTouchOutside: Boolean) {
        options.canceledOnTouchOutside = canceledOnTouchOutside
    }

    /**
     * 是否显示在底部
     */
    fun isBottomHorizontal(isBottomHorizontal: Boolean) {
        // showLoading reads this flag to pick both the bottom layout and bottom gravity.
        options.isBottomHorizontal = isBottomHorizontal
    }
}
