/*
 * Top-level entry points for configuring and showing the bottom check-list dialog, each of which
 * hands the work to BottomCheckListDialogUtils. Each one comes in two forms: one takes a lambda
 * that receives the builder to configure, and the other takes a builder that was already made. The
 * Common variants fix the type parameters to CommonCheckItem and CommonCheckListAdapter.
 */
package com.lc.base.view.dialog.dsl

import androidx.fragment.app.FragmentActivity

import com.lc.base.view.dialog.BottomCheckListDialog
import com.lc.base.view.dialog.CommonCheckItem
import com.lc.base.view.dialog.CommonCheckListAdapter

/**
 * 带列表的弹窗
 *
 * @see BottomCheckListDialog
 */
fun <CustomList: Any, CustomAdapter> bottomCheckListDialogConfig(
    bottomCheckListDialogDsl: (BottomCheckListDialogDSL<CustomList, CustomAdapter>) -> Unit
): BottomCheckListDialogDSL<CustomList, CustomAdapter> {
    return BottomCheckListDialogUtils.bottomCheckListDialogConfig(bottomCheckListDialogDsl)
}

fun bottomCommonCheckListDialogConfig(
    bottomCheckListDialogDsl: (BottomCheckListDialogDSL<CommonCheckItem, CommonCheckListAdapter>) -> Unit
): BottomCheckListDialogDSL<CommonCheckItem, CommonCheckListAdapter> {
    // This pins the generic form to the common item and adapter types, so callers do not need to
    // write them out.
    return bottomCheckListDialogConfig<CommonCheckItem, CommonCheckListAdapter>(bottomCheckListDialogDsl)
}

/**
 * 展示带列表的弹窗
 */
fun <CustomList: Any, CustomAdapter> FragmentActivity.showBottomCheckListDialog(
    bottomCheckListDialogDsl: (BottomCheckListDialogDSL<CustomList, CustomAdapter>) -> Unit
): BottomCheckListDialog<CustomList, CustomAdapter> {
    return BottomCheckListDialogUtils.showDialog(this, bottomCheckListDialogDsl)
}

/**
 * 展示带列表的弹窗
 */
fun <CustomList: Any, CustomAdapter> FragmentActivity.showBottomCheckListDialog(
    bottomCheckListDialogDsl: BottomCheckListDialogDSL<CustomList, CustomAdapter> =
        BottomCheckListDialogDSL(BottomCheckListDialogOptions())
): BottomCheckListDialog<CustomList, CustomAdapter> {
    // With no argument, the default builder wraps fresh options that hold only their default
    // values.
    return BottomCheckListDialogUtils.showDialog(this, bottomCheckListDialogDsl)
}

fun FragmentActivity.showBottomCommonCheckListDialog(
    bottomCheckListDialogDsl: (BottomCheckListDialogDSL<CommonCheckItem, CommonCheckListAdapter>) -> Unit
): BottomCheckListDialog<CommonCheckItem, CommonCheckListAdapter> {
    return BottomCheckListDialogUtils.showCommonDialog(this, bottomCheckListDialogDsl)
}

fun FragmentActivity.showBottomCommonCheckListDialog(
    bottomCheckListDialogDsl: BottomCheckListDialogDSL<CommonCheckItem, CommonCheckListAdapter> =
        BottomCheckListDialogDSL(BottomCheckListDialogOptions())
): BottomCheckListDialog<CommonCheckItem, CommonCheckListAdapter> {
    // This uses the same default builder as the generic overload, fixed to the common types.
    return BottomCheckListDialogUtils.showCommonDialog(this, bottomCheckListDialogDsl)
}
