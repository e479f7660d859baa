/*
 * Builds and shows a TimeSelectDialog from the options held in a TimeSelectDialogDSL. Both
 * showDialog overloads pass those options to createBuilder, which copies them onto a new
 * TimeSelectDialog builder, and then call show on that builder. timeSelectDialogConfig makes a DSL
 * with default options and runs the caller's block on it. A configuration can therefore be built
 * first and shown later.
 */
package com.lc.base.view.dialog.dsl

import androidx.fragment.app.FragmentActivity

import com.lc.base.view.dialog.TimeSelectDialog

object TimeSelectDialogUtils {
    @JvmStatic
    fun showDialog(
        activity: FragmentActivity,
        timeSelectDialogDSL: TimeSelectDialogDSL = TimeSelectDialogDSL(TimeSelectDialogOptions())
    ): TimeSelectDialog {
        // When only the activity is given, the default argument makes a new DSL with default
        // options on each call, so the dialog opens with default settings.
        return createBuilder(activity, timeSelectDialogDSL.options).show()
    }

    @JvmStatic
    fun showDialog(
        activity: FragmentActivity,
        timeSelectDialogDSL: TimeSelectDialogDSL.() -> Unit
    ): TimeSelectDialog {
        // The lambda is first applied to a fresh DSL, and the options are read only after it has
        // finished.
        return createBuilder(activity, timeSelectDialogConfig(timeSelectDialogDSL).options).show()
    }

    @JvmStatic
    fun timeSelectDialogConfig(
        timeSelectDialogDSL: TimeSelectDialogDSL.() -> Unit
    ): TimeSelectDialogDSL {
        val dsl = TimeSelectDialogDSL(TimeSelectDialogOptions())
        // The block runs with dsl as its receiver and changes dsl.options in place.
        dsl.timeSelectDialogDSL()
        return dsl
    }


    fun createBuilder(
        activity: FragmentActivity,
        options: TimeSelectDialogOptions
    ): TimeSelectDialog.Companion.Builder {
        val builder = TimeSelectDialog.builder(activity)
        // Title, content, cancel listener, btns and time listener are passed only when they are
        // not null, so the builder keeps its own values otherwise. Every other field is always
        // passed.
        options.title?.let { builder.setTitle(it) }
        options.content?.let { builder.setContent(it) }
        builder.setMode(options.mode)
        builder.setInitHour(options.initHour)
        builder.setInitMin(options.initMin)
        builder.setInitSec(options.initSec)
        builder.setHourSkip(options.hourSkip)
        builder.setMinSkip(options.minSkip)
        builder.setSecSkip(options.secSkip)
        builder.setHourCycle(options.isHourCycle)
        builder.setMinCycle(options.isMinCycle)
        builder.setSecCycle(options.isSecCycle)
        builder.setHourUnit(options.hourUnit)
        builder.setMinUnit(options.minUnit)
        builder.setSecUnit(options.secUnit)
        builder.setTimePoint(options.isTimePoint)
        builder.setHasCancelBtn(options.hasCancelBtn)
        builder.setPositiveBtn(options.positiveBtn.content, options.positiveBtn.action)
        builder.setNegativeBtn(options.negativeButton.content, options.negativeButton.action)
        options.cancelListener?.let { builder.setCancelListener(it) }
        options.btns?.let { builder.setBtns(it) }
        options.timeChangedListener?.let { builder.setTimeChangedListener(it) }
        // The builder is returned unshown, so the caller decides when to call show.
        return builder
    }
}
