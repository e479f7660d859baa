/*
 * Builds and shows a WheelViewDialog from a WheelViewDialogOptions value. Both showDialog
 * overloads go through createBuilder, which copies the options onto a new builder, and then call
 * show. The lambda overload first runs the caller's block on a fresh DSL through
 * wheelViewDialogConfig.
 */
package com.lc.base.view.dialog.dsl

import androidx.fragment.app.FragmentActivity
import com.lc.base.view.dialog.WheelViewDialog

object WheelViewDialogUtils {

    @JvmStatic
    fun showDialog(
        activity: FragmentActivity,
        wheelViewDialogDSL: WheelViewDialogDSL = WheelViewDialogDSL(WheelViewDialogOptions())
    ): WheelViewDialog {
        return createBuilder(activity, wheelViewDialogDSL.options).show()
    }

    @JvmStatic
    fun showDialog(activity: FragmentActivity, wheelViewDialogDSL: (WheelViewDialogDSL) -> Unit):WheelViewDialog {
        return createBuilder(activity, wheelViewDialogConfig(wheelViewDialogDSL).options).show()
    }

    @JvmStatic
    fun wheelViewDialogConfig(wheelViewDialogDSL: (WheelViewDialogDSL) -> Unit): WheelViewDialogDSL {
        return WheelViewDialogDSL(WheelViewDialogOptions()).apply {
            // The block edits this new instance in place, and apply returns it, so its options
            // hold whatever the block set.
            wheelViewDialogDSL(this)
        }
    }

    fun createBuilder(activity: FragmentActivity, options: WheelViewDialogOptions): WheelViewDialog.Companion.Builder =
        WheelViewDialog.builder(activity).apply {
            // A null title or button skips its setter and leaves the builder's own value, while
            // unit is passed even when it is null.
            options.title?.let { setTitle(it) }
            setInitIndex(options.initIndex)
            setVisibleCount(options.visibleCount)
            setCyclic(options.isCyclic)
            setData(options.data)
            setHasCancelBtn(options.hasCancelBtn)
            setUnit(options.unit)
            options.positiveBtn?.let{
                setPositiveBtn(it.content,it.action)
            }
            options.negativeButton?.let{
                setNegativeBtn(it.content,it.action)
            }
            options.btns?.let { setBtns(it) }
        }
}
