/*
 * Collects time-period dialog settings into one TimePeriodDialogOptions object through chainable
 * setters. Each setter writes a single field through invokeAction and returns the same DSL, so
 * calls can be chained or used inside a receiver lambda. The options object is changed in place,
 * so a later call for the same field overwrites an earlier one.
 */
package com.lc.base.view.dialog.dsl

import com.lc.base.view.dialog.entity.CommonDialogBtnInfo

/**
 *
 * 时间段弹框 dsl
 */
class TimePeriodDialogDSL(val options: TimePeriodDialogOptions) {

    /**
     * Runs the action at once and returns this, which is how each setter returns the DSL for
     * chaining.
     */
    fun invokeAction(action: () -> Unit): TimePeriodDialogDSL {
        action()
        return this
    }

    fun title(title: String) = invokeAction {
        options.title = title
    }

    fun initBeginHour(initBeginHour: Int) = invokeAction {
        options.initBeginHour = initBeginHour
    }

    fun initBeginMin(initBeginMin: Int) = invokeAction {
        options.initBeginMin = initBeginMin
    }

    fun initEndHour(initEndHour: Int) = invokeAction {
        options.initEndHour = initEndHour
    }

    fun initEndMin(initEndMin: Int) = invokeAction {
        options.initEndMin = initEndMin
    }

    fun hasCancelBtn(hasCancelBtn: Boolean) = invokeAction {
        options.hasCancelBtn = hasCancelBtn
    }

    fun isCancelable(isCancelable: Boolean) = invokeAction {
        options.isCancelable = isCancelable
    }

    fun positiveBtn(positiveBtn: TimePeriodDialogOptions.PositiveButton) = invokeAction {
        options.positiveBtn = positiveBtn
    }


    /**
     * The value is stored in options.negativeButton, whose name differs from this setter's.
     */
    fun negativeBtn(negativeBtn: TimePeriodDialogOptions.NegativeButton) = invokeAction {
        options.negativeButton = negativeBtn
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list reach the options.
     */
    fun btns(btns: MutableList<CommonDialogBtnInfo>) = invokeAction {
        options.btns = btns
    }

    fun initItemsVisibleCount(count: Int) = invokeAction {
        options.initItemsVisibleCount = count
    }


}
