/*
 * Top-level Kotlin entry points that forward to BottomListDialogUtils, and the JvmName fixes the
 * class name Java callers see. One showBottomListDialog overload takes a ready DSL, the other a
 * block that is run on a fresh one.
 */
@file:JvmName("BottomListDialogDSLKt")

package com.lc.base.view.dialog.dsl

import androidx.fragment.app.FragmentActivity
import com.lc.base.view.dialog.ListBottomDialog

/**
 * 创建底部列表Dialog布局参数
 */
fun bottomListDialogConfig(bottomListDialogDSL: BottomListDialogDSL.() -> Unit): BottomListDialogDSL {
    return BottomListDialogUtils.bottomListDialogConfig(bottomListDialogDSL)
}


/**
 * Fragmentactivity.showXXXDialog
 */
fun FragmentActivity.showBottomListDialog(
    bottomListDialogDSL: BottomListDialogDSL = BottomListDialogDSL(
        BottomListDialogOptions()
    )
): ListBottomDialog {
    // The receiver activity is the one the dialog builder is created with.
    return BottomListDialogUtils.showDialog(
        this,
        bottomListDialogDSL
    )
}

fun FragmentActivity.showBottomListDialog(
    bottomListDialogDSL: BottomListDialogDSL.() -> Unit
): ListBottomDialog {
    return BottomListDialogUtils.showDialog(this, bottomListDialogDSL)
}
