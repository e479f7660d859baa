/*
 * Builds and shows a ListBottomDialog from list options. A DSL block is applied to fresh default
 * options by bottomListDialogConfig. createBuilder then copies the options into the
 * ListBottomDialog builder, and showDialog calls show() on it.
 */
package com.lc.base.view.dialog.dsl

import androidx.fragment.app.FragmentActivity
import com.lc.base.view.dialog.ListBottomDialog

object BottomListDialogUtils {

    fun createBuilder(
        activity: FragmentActivity,
        options: BottomListDialogOptions
    ): ListBottomDialog.Builder {
        return ListBottomDialog.builder(activity).apply {
            // Title, selected position, gravity, cancelable and divider visibility are always set,
            // even at their defaults. The content list and both listeners are set only when
            // non-null.
            setTitle(options.title)
            setSelectedPosition(options.selectedPosition)
            options.contentList?.let { setContentList(it) }
            setItemGravity(options.itemGravity)
            setCancelable(options.isCancelable)
            options.onItemClickListener?.let { setOnItemClickListener(it) }
            options.onCancelListener?.let { setOnCancelListener(it) }
            setTopDividerVisible(options.topDividerVisible)
        }
    }

    @JvmStatic
    fun bottomListDialogConfig(bottomListDialogDSL: BottomListDialogDSL.() -> Unit): BottomListDialogDSL {
        return BottomListDialogDSL(BottomListDialogOptions()).apply(bottomListDialogDSL)
    }

    @JvmStatic
    fun showDialog(
        activity: FragmentActivity, bottomListDialogDSL: BottomListDialogDSL.() -> Unit
    ): ListBottomDialog {
        // This overload runs the block first, then hands the resulting DSL to the overload below.
        return showDialog(
            activity,
            bottomListDialogConfig(bottomListDialogDSL)
        )
    }

    @JvmStatic
    fun showDialog(
        activity: FragmentActivity,
        bottomListDialogDSL: BottomListDialogDSL = BottomListDialogDSL(BottomListDialogOptions())
    ): ListBottomDialog {
        return createBuilder(activity, bottomListDialogDSL.options).show()
    }
}
