/*
 * Holds the mutable settings for a bottom list dialog, filled by the DSL and read by
 * createBuilder.
 */
package com.lc.base.view.dialog.dsl

import android.view.View
import com.lc.base.view.dialog.ListBottomDialog

/**
 * topDividerVisible has no DSL setter, so it stays VISIBLE unless set on the options object
 * directly.
 */
data class BottomListDialogOptions(
    var title: String = "",
    var selectedPosition: Int = -1,
    var contentList: List<String>? = null,
    var itemGravity: Int = android.view.Gravity.CENTER,
    var isCancelable: Boolean = true,
    var onItemClickListener: ListBottomDialog.OnItemClickListener? = null,
    var onCancelListener: ListBottomDialog.OnCancelListener? = null,
    var topDividerVisible: Int = View.VISIBLE
)
