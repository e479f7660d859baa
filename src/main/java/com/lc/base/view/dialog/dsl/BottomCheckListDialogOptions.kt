/*
 * Holds the mutable settings for a bottom check-list dialog, generic over a custom list type and
 * its adapter type. Every field is nullable or has a default, so a DSL can fill in only the
 * settings it needs.
 */
package com.lc.base.view.dialog.dsl

import com.lc.base.BaseDialogFragment
import com.lc.base.view.dialog.BottomCheckListDialog
import com.lc.base.view.dialog.CommonCheckItem
import com.lc.base.view.dialog.CustomCheckList
import com.lc.base.view.dialog.entity.CommonDialogBtnInfo

data class BottomCheckListDialogOptions<CustomList, CustomAdapter>(
    var title: String? = null,
    var checkList: List<CommonCheckItem>? = null,
    var checkAction: ((BaseDialogFragment, CommonCheckItem, Int) -> Unit)? = null,
    var customCheckList: CustomCheckList<CustomList, CustomAdapter>?=null,
    var positiveBtn: Button<CustomList,CustomAdapter>? = null,
    var onCancelListener: ((BottomCheckListDialog<CustomList, CustomAdapter>) -> Unit)? = null,
    var btns: List<CommonDialogBtnInfo>? = null,
    var isCancelable: Boolean = true,
    var hasCancelBtn: Boolean = false
) {
    /**
     * Pairs a button label with an optional callback that receives the dialog; the label defaults
     * to an empty string.
     */
    data class Button<T,H>(
        var content: String="",
        var action: ((BottomCheckListDialog<T,H>) -> Unit)?= null)
}
