/*
 * Holds mutable settings for a TimeSelectDialog as plain data: texts, the TimeMode, start values,
 * step sizes, wrap flags, unit labels, buttons and callbacks. Every field has a default, so
 * callers set only what they change.
 */
package com.lc.base.view.dialog.dsl

import com.lc.base.view.dialog.TimeSelectDialog
import com.lc.base.view.dialog.entity.CommonDialogBtnInfo

/**
 * Defaults are HOUR_MIN mode, each start value 0, each step 1 and each cycle flag true, while btns
 * and all listeners start null.
 */
data class TimeSelectDialogOptions(
    var title: String? = null,
    var content: CharSequence? = null,
    var mode: TimeSelectDialog.TimeMode = TimeSelectDialog.TimeMode.HOUR_MIN,
    var initHour: Int = 0,
    var initMin: Int = 0,
    var initSec: Int = 0,
    var hourSkip: Int = 1,
    var minSkip: Int = 1,
    var secSkip: Int = 1,
    var isHourCycle: Boolean = true,
    var isMinCycle: Boolean = true,
    var isSecCycle: Boolean = true,
    var hourUnit: String = "时",
    var minUnit: String = "分",
    var secUnit: String = "秒",
    var isTimePoint: Boolean = false,
    var hasCancelBtn: Boolean = false,
    var positiveBtn: PositiveButton = PositiveButton(),
    var negativeButton: NegativeButton = NegativeButton(),
    var btns: List<CommonDialogBtnInfo>? = null,
    var cancelListener: ((TimeSelectDialog) -> Unit)? = null,
    var timeChangedListener: ((TimeSelectDialog, Map<String, Int>) -> Unit)? = null
) {
    /**
     * Its action gets the dialog plus a String-to-Int map, the same shape timeChangedListener
     * receives.
     */
    data class PositiveButton(
        var content: String? = null,
        var action: ((TimeSelectDialog, Map<String, Int>) -> Unit)? = null
    )

    /**
     * Unlike PositiveButton, its action gets only the dialog, with no value map.
     */
    data class NegativeButton(
        var content: String? = null,
        var action: ((TimeSelectDialog) -> Unit)? = null
    )
}
