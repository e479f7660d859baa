/*
 * Holds a wheel picker dialog's settings as mutable fields with defaults, so callers set only what
 * they need before createBuilder copies them onto a WheelViewDialog builder.
 */
package com.lc.base.view.dialog.dsl

import com.lc.base.view.dialog.WheelViewDialog
import com.lc.base.view.dialog.entity.CommonDialogBtnInfo

data class WheelViewDialogOptions(
    var title: String? = null,

    var initIndex: Int = 0,

    var visibleCount: Int = 1,

    var isCyclic: Boolean = false,

    var data: MutableList<String> = mutableListOf(),

    var hasCancelBtn: Boolean = false,

    var positiveBtn: PositiveButton? = null,

    var negativeButton: NegativeButton? = null,

    var btns: List<CommonDialogBtnInfo>? = null,

    var unit: String? = null
) {

    data class NegativeButton(
        var content:String? = null,
        var action: ((dialog: WheelViewDialog) -> Unit)? = null
    )

    /**
     * Its action gets the dialog plus an Int selection, while the negative action gets only the
     * dialog.
     */
    data class PositiveButton(
        var content:String? = null,
        var action: ((dialog: WheelViewDialog, sel: Int) -> Unit)? = null
    )
}
