/*
 * Gives FragmentActivity extensions and a top-level function that all pass straight to
 * TimePeriodDialogUtils. One shows the dialog from a lambda, one returns the configured DSL
 * without showing it, and one shows from a DSL built earlier.
 */
package com.lc.base.view.dialog.dsl

import androidx.fragment.app.FragmentActivity

import com.lc.base.view.dialog.TimePeriodDialog

/**
 *
 *
 * 时间段弹框 dsl 扩展方法
 *
 */

fun FragmentActivity.showTimePeriodDialog(
    timePeriodDialogDSL: TimePeriodDialogDSL.() -> Unit ,
): TimePeriodDialog {
    return TimePeriodDialogUtils.showDialog(this, timePeriodDialogDSL)
}

fun timePeriodDialogConfig(
    timePeriodDialogDSL: TimePeriodDialogDSL.() -> Unit,
): TimePeriodDialogDSL {
    return TimePeriodDialogUtils.timePeriodDialogConfig(timePeriodDialogDSL)
}

/**
 * With the default argument, the dialog shows with default option values only.
 */
fun FragmentActivity.showTimePeriodDialog(
    timePeriodDialogDSL: TimePeriodDialogDSL = TimePeriodDialogDSL(TimePeriodDialogOptions()),
): TimePeriodDialog {
    return TimePeriodDialogUtils.showDialog(this, timePeriodDialogDSL)
}
