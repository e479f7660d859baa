/*
 * Top-level Kotlin entry points for the bottom list selector dialog, exposed to Java as
 * BottomListSelectorDialogDSLKt, each of which only forwards to BottomListSelectorDialogUtils.
 */
@file:JvmName("BottomListSelectorDialogDSLKt")

package com.lc.base.view.dialog.dsl

import androidx.fragment.app.FragmentActivity

import com.lc.base.view.dialog.BottomListSelectorDialog

/**
 * 基于Kotlin DSL实现的BottomListSelectorDialogConfigDSL
 * 使用方式在[BottomListSelectorDialogDSL]类方法中即可
 */
fun bottomListSelectorDialogConfig(bottomListSelectorDialogDSL: BottomListSelectorDialogDSL.() -> Unit): BottomListSelectorDialogDSL {
    return BottomListSelectorDialogUtils.bottomListSelectorDialogConfig(bottomListSelectorDialogDSL)
}

/**
 * 基于Kotlin DSL实现的BottomListSelectorDialog
 * 使用方式在[BottomListSelectorDialogDSL]类方法中即可
 */
fun FragmentActivity.showBottomListSelectorDialog(bottomListSelectorDialogDSL: BottomListSelectorDialogDSL.() -> Unit): BottomListSelectorDialog {
    // The lambda runs against a new DSL before the dialog is built and shown on this activity.
    return BottomListSelectorDialogUtils.showDialog(this, bottomListSelectorDialogDSL)
}

/**
 * 基于Kotlin DSL实现的BottomListSelectorDialog
 * 使用方式在[BottomListSelectorDialogDSL]类方法中即可
 */
fun FragmentActivity.showBottomListSelectorDialog(
    bottomListSelectorDialogDSL: BottomListSelectorDialogDSL = BottomListSelectorDialogDSL(
        BottomListSelectorDialogOptions()
    )
): BottomListSelectorDialog {
    // Takes an already configured DSL, for example one from bottomListSelectorDialogConfig; the
    // default DSL shows with every option unset and cancelable true.
    return BottomListSelectorDialogUtils.showDialog(this, bottomListSelectorDialogDSL)
}
