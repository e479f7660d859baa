/*
 * Mutable holder the DSL writes into; null fields are skipped when the builder is set up, and
 * isCancelable defaults to true.
 */
package com.lc.base.view.dialog.dsl

import com.lc.base.view.dialog.BottomBtn

data class BottomListSelectorDialogOptions(
    var contentList: List<String>? = null,
    var position: Int? = null,
    var clickListener: ((Int) -> Unit)? = null,
    var bottomBtn: BottomBtn? = null,
    var isCancelable: Boolean = true
)
