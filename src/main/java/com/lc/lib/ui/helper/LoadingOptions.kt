/*
 * Mutable settings filled in by LoadingDsl and read by LoadingHelper.showLoading. Null resource
 * fields leave the layout's animation and colour unchanged.
 */
package com.lc.lib.ui.helper

import androidx.annotation.ColorRes
import androidx.annotation.RawRes

data class LoadingOptions(
    @RawRes
    var loadingJson: Int? = null,
    @ColorRes
    var colorRes: Int? = null,
    /**
     * loading提示文案，null意味着不需要展示
     */
    var tipContent: String? = null,
    /**
     * 是否可以取消
     */
    var cancelable: Boolean = true,
    /**
     * 触摸外部，是否取消Loading
     */
    var canceledOnTouchOutside: Boolean = false,
    /**
     * 是否底部显示水平Loading
     */
    var isBottomHorizontal: Boolean = false,
)
