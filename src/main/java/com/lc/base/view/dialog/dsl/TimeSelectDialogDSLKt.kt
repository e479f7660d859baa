/*
 * Top-level entry points that hand the work to TimeSelectDialogUtils: one builds a configuration
 * from a lambda, and two overloads show the dialog from a FragmentActivity.
 */
package com.lc.base.view.dialog.dsl

import androidx.fragment.app.FragmentActivity

import com.lc.base.view.dialog.TimeSelectDialog

/**
 * 配置时间选择控件DSL
 */
fun timeSelectDialogConfig(timeSelectDialogDSL: (TimeSelectDialogDSL.() -> Unit)): TimeSelectDialogDSL {
    return TimeSelectDialogUtils.timeSelectDialogConfig(timeSelectDialogDSL)
}

/**
 * 显示弹窗
 */
fun FragmentActivity.showTimeSelectDialog(timeSelectDialogDSL: (TimeSelectDialogDSL.() -> Unit)): TimeSelectDialog {
    return TimeSelectDialogUtils.showDialog(this, timeSelectDialogDSL)
}

/**
 * Overload for a DSL built earlier, for example with timeSelectDialogConfig, instead of a builder
 * lambda.
 */
fun FragmentActivity.showTimeSelectDialog(timeSelectDialogDSL: TimeSelectDialogDSL): TimeSelectDialog {
    return TimeSelectDialogUtils.showDialog(this, timeSelectDialogDSL)
}
