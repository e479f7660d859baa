/*
 * Pairs a list dialog's text rows with the listener for item clicks.
 */
package com.lc.base.view.dialog.dsl

import com.lc.base.BaseCommonBtnDialog

data class ListContent(
    var data: List<String>,
    var onItemClickListener: BaseCommonBtnDialog.OnItemClickListener
)
