/*
 * Kotlin extension entry points on FragmentActivity that forward to WheelViewDialogUtils. The
 * JvmName annotation fixes the Java class name as WheelViewDialogDSLKt.
 */
@file:JvmName("WheelViewDialogDSLKt")

package com.lc.base.view.dialog.dsl

import androidx.fragment.app.FragmentActivity

import com.lc.base.view.dialog.WheelViewDialog

/**
 * The default argument makes a new DSL with default options on each call.
 */
fun FragmentActivity.showWheelViewDialog(
    wheelViewDialogDSL: WheelViewDialogDSL = WheelViewDialogDSL(WheelViewDialogOptions())
): WheelViewDialog {
    return WheelViewDialogUtils.showDialog(this, wheelViewDialogDSL)
}

/**
 * Builds a configuration without showing it, so it can be passed to showWheelViewDialog later.
 */
fun wheelViewDialogConfig(
    wheelViewDialogDSL: WheelViewDialogDSL.() -> Unit
): WheelViewDialogDSL {
    return WheelViewDialogUtils.wheelViewDialogConfig(wheelViewDialogDSL)
}


fun FragmentActivity.showWheelViewDialog(
    wheelViewDialogDSL: WheelViewDialogDSL.() -> Unit
): WheelViewDialog {
    return WheelViewDialogUtils.showDialog(this, wheelViewDialogDSL)
}
