/*
 * Turns TimePeriodDialogOptions into a TimePeriodDialog builder and shows the dialog. Callers pass
 * either a ready TimePeriodDialogDSL or a lambda, which timePeriodDialogConfig applies to fresh
 * default options. Both paths hand the DSL's options to createBuilder, which copies every field
 * onto the builder before show() is called.
 */
package com.lc.base.view.dialog.dsl

import androidx.fragment.app.FragmentActivity
import com.lc.base.view.dialog.TimePeriodDialog

/**
 * 时间段选择弹窗工具类
 */
object TimePeriodDialogUtils {


    /**
     * [TimePeriodDialogOptions]转[TimePeriodDialog.Companion.Builder] 对象
     *
     * @param activity 可用于弹出dialog的Activity
     * @param options [TimePeriodDialog.Companion.Builder] 配置项
     * @return TimePeriodDialog.Companion.Builder
     */
    fun createBuilder(activity: FragmentActivity, options: TimePeriodDialogOptions): TimePeriodDialog.Companion.Builder {
        // apply returns the configured builder itself, so the caller gets it unshown.
        return TimePeriodDialog.builder(activity).apply {
            setInitItemsVisibleCount(options.initItemsVisibleCount)
            setInitBeginHour(options.initBeginHour)
            setInitBeginMin(options.initBeginMin)
            setInitEndHour(options.initEndHour)
            setInitEndMin(options.initEndMin)
            // 添加确定按钮
            setPositiveBtn(options.positiveBtn.content, options.positiveBtn.action)

            // 添加取消按钮
            setNegativeBtn(options.negativeButton.content, options.negativeButton.action)

            // A null btns skips setBtns and keeps the builder's own list; an empty list is still
            // passed.
            options.btns?.let {
                setBtns(it)
            }
            setCancelBtn(options.hasCancelBtn)
            // 是否可取消,默认true 点击外部、物理返回按钮可关闭弹窗
            setCancelable(options.isCancelable)

        }
    }

    /**
     * 显示时间段选择弹窗
     *
     * @param activity 可用于弹出dialog的Activity
     * @param timePeriodDialogDSL 时间段选择弹窗DSL
     * @return TimePeriodDialog
     */
    @JvmStatic
    fun showDialog(
        activity: FragmentActivity,
        timePeriodDialogDSL: TimePeriodDialogDSL = TimePeriodDialogDSL(TimePeriodDialogOptions())
    ): TimePeriodDialog {
        // With the default argument, the dialog opens at 0:00 to 0:00 with five visible items.
        return createBuilder(activity, timePeriodDialogDSL.options).show()
    }

    /**
     * 时间段选择弹窗配置
     *
     * @param timePeriodDialogDSL 配置内容Lambda
     * @return [TimePeriodDialogDSL]
     */
    @JvmStatic
    fun timePeriodDialogConfig(timePeriodDialogDSL: TimePeriodDialogDSL.() -> Unit): TimePeriodDialogDSL =
        TimePeriodDialogDSL(TimePeriodDialogOptions()).apply(timePeriodDialogDSL)

    /**
     * 显示时间段选择弹窗
     *
     * @param activity 可用于弹出dialog的Activity
     * @param timePeriodDialogDSL 时间段选择弹窗DSL配置
     * @return TimePeriodDialog
     */
    @JvmStatic
    fun showDialog(activity: FragmentActivity, timePeriodDialogDSL: TimePeriodDialogDSL.() -> Unit): TimePeriodDialog {
        // The lambda edits fresh defaults first, so any field it leaves unset keeps its default
        // value.
        return createBuilder(activity, timePeriodDialogConfig(timePeriodDialogDSL).options).show()
    }

}
