/*
 * Top-level entry points that pass a builder block or a ready builder to MiddleCommonDialogUtils.
 * JvmName makes Java callers see them as static methods of MiddleCommonDialogDSLKt.
 */
@file:JvmName("MiddleCommonDialogDSLKt")

package com.lc.base.view.dialog.dsl

import androidx.fragment.app.FragmentActivity
import com.lc.base.view.dialog.MiddleCommonDialog

fun middleCommonDialogConfig(
    middleCommonDialogDSL: MiddleCommonDialogDSL.() -> Unit,
): MiddleCommonDialogDSL {
    return MiddleCommonDialogUtils.middleCommonDialogConfig(middleCommonDialogDSL)
}

fun FragmentActivity.showMiddleCommonDialog(
    middleCommonDialogDSL: MiddleCommonDialogDSL.() -> Unit,
): MiddleCommonDialog {
    return MiddleCommonDialogUtils.showDialog(this, middleCommonDialogDSL)
}

/**
 * The default builder is evaluated on each call. A call with no arguments resolves to this
 * overload and gets fresh options.
 */
fun FragmentActivity.showMiddleCommonDialog(
    middleCommonDialogDSL: MiddleCommonDialogDSL = MiddleCommonDialogDSL(MiddleCommonDialogOptions())
): MiddleCommonDialog {
    return MiddleCommonDialogUtils.showDialog(this, middleCommonDialogDSL)
}
