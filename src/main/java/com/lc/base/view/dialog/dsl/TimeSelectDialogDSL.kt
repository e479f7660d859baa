/*
 * Collects time-picker dialog settings into the TimeSelectDialogOptions instance passed to the
 * constructor. Each setter writes exactly one field through configure and returns the same DSL
 * object, so calls can be chained. Values are assigned straight into that shared options object
 * with no checks, so anyone holding it sees each change at once. Calling the same setter twice
 * keeps only the last value; otherwise the order of calls does not matter.
 */
package com.lc.base.view.dialog.dsl

import com.lc.base.view.dialog.TimeSelectDialog
import com.lc.base.view.dialog.entity.CommonDialogBtnInfo

/**
 * 时间选择控件DSL配置
 */
class TimeSelectDialogDSL(val options: TimeSelectDialogOptions) {
    /**
     * Runs the action synchronously and then returns this, which is what makes every setter below
     * chainable.
     */
    fun configure(action: (() -> Unit)): TimeSelectDialogDSL {
        // The action must run before the return, so the field is already written when the next
        // chained call starts.
        action()
        return this
    }

    /**
     * 设置按钮列表
     */
    fun btns(btns: List<CommonDialogBtnInfo>) = configure {
        options.btns = btns
    }

    /**
     * 设置文案
     */
    fun content(content: CharSequence) = configure {
        options.content = content
    }

    /**
     * 设置是否含有取消按钮
     */
    fun hasCancelBtn(hasCancelBtn: Boolean) = configure {
        options.hasCancelBtn = hasCancelBtn
    }

    /**
     * 设置小时步长
     */
    fun hourSkip(hourSkip: Int) = configure {
        // Stored as given; no check for zero or negative steps is made here.
        options.hourSkip = hourSkip
    }

    /**
     * 设置小时单位
     */
    fun hourUnit(hourUnit: String) = configure {
        options.hourUnit = hourUnit
    }

    /**
     * 设置默认选中小时
     */
    fun initHour(initHour: Int) = configure {
        // Not compared with hourSkip or any range here; the value is just stored.
        options.initHour = initHour
    }

    /**
     * 设置默认选中分钟
     */
    fun initMin(initMin: Int) = configure {
        options.initMin = initMin
    }

    /**
     * 设置默认选中秒
     */
    fun initSec(initSec: Int) = configure {
        options.initSec = initSec
    }

    /**
     * 设置是否循环滚动 小时
     */
    fun isHourCycle(isHourCycle: Boolean) = configure {
        options.isHourCycle = isHourCycle
    }

    /**
     * 设置是否循环滚动 分钟
     */
    fun isMinCycle(isMinCycle: Boolean) = configure {
        options.isMinCycle = isMinCycle
    }

    /**
     * 设置是否循环滚动 秒
     */
    fun isSecCycle(isSecCycle: Boolean) = configure {
        options.isSecCycle = isSecCycle
    }

    /**
     * 设置是否整点
     */
    fun isTimePoint(isTimePoint: Boolean) = configure {
        options.isTimePoint = isTimePoint
    }

    /**
     * 设置分钟步长
     */
    fun minSkip(minSkip: Int) = configure {
        options.minSkip = minSkip
    }

    /**
     * 设置分钟单位
     */
    fun minUnit(minUnit: String) = configure {
        options.minUnit = minUnit
    }

    /**
     * 设置时间模式
     */
    fun mode(mode: TimeSelectDialog.TimeMode) = configure {
        // Replaces the current mode; the other fields are left as they are whatever mode is
        // chosen.
        options.mode = mode
    }

    /**
     * 设置取消按钮
     */
    fun negativeBtn(negativeButton: TimeSelectDialogOptions.NegativeButton) = configure {
        options.negativeButton = negativeButton
    }

    /**
     * 设置确认按钮
     */
    fun positiveBtn(positiveBtn: TimeSelectDialogOptions.PositiveButton) = configure {
        options.positiveBtn = positiveBtn
    }

    /**
     * 设置秒步长
     */
    fun secSkip(secSkip: Int) = configure {
        options.secSkip = secSkip
    }

    /**
     * 设置秒单位
     */
    fun secUnit(secUnit: String) = configure {
        options.secUnit = secUnit
    }

    /**
     * 设置取消监听
     */
    fun setCancelListener(cancelListener: ((timeSelectDialog: TimeSelectDialog) -> Unit)) =
        configure {
            // Only one cancel listener is held, so a second call replaces the first.
            options.cancelListener = cancelListener
        }

    /**
     * 设置时间改变监听
     */
    fun setTimeChangedListener(timeChangedListener: ((timeSelectDialog: TimeSelectDialog, item: Map<String, Int>) -> Unit)) =
        configure {
            // Like the cancel listener, this overwrites any earlier time-change listener instead
            // of adding another one.
            options.timeChangedListener = timeChangedListener
        }

    /**
     * 设置标题
     */
    fun title(title: String) = configure {
        options.title = title
    }

}
