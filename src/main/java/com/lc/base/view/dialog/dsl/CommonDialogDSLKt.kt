/*
 * Top-level Kotlin entry points for CommonDialog, exposed to Java as CommonDialogDSLKt, each
 * forwarding to CommonDialogUtils.
 */
@file:JvmName("CommonDialogDSLKt")

package com.lc.base.view.dialog.dsl

import android.app.Activity

import com.lc.base.view.dialog.CommonDialog

/**
 * 基于Kotlin DSL实现的commonDialogConfig
 * 使用方式在[CommonDialogDSL]类方法中即可
 */
fun commonDialogConfig(commonDialogDSL: CommonDialogDSL.() -> Unit): CommonDialogDSL {
    return CommonDialogUtils.commonDialogConfig(commonDialogDSL)
}
/**
 * 基于Kotlin DSL实现的CommonDialog
 * 使用方式在[CommonDialogDSL]类方法中即可
 */
fun Activity.showCommonDialog(commonDialogDSL: CommonDialogDSL.() -> Unit): CommonDialog {
    // Builds the configuration from the lambda and shows it on this activity through
    // CommonDialogUtils.
    return CommonDialogUtils.showDialog(this, commonDialogDSL)
}
/**
 * 基于Kotlin DSL实现的CommonDialog
 * 使用方式在[CommonDialogDSL]类方法中即可
 */
fun Activity.showCommonDialog(commonDialogDSL: CommonDialogDSL = CommonDialogDSL(CommonDialogOptions())): CommonDialog {
    // The default DSL wraps a new CommonDialogOptions that the caller has not set.
    return CommonDialogUtils.showDialog(this, commonDialogDSL)
}
