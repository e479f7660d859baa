/*
 * Turns a configuration lambda or a prepared DSL object into a shown bottom check-list dialog. A
 * lambda is first applied to a DSL that wraps fresh default options. Those options are then copied
 * field by field onto the dialog builder, and the builder is shown. The Common variants fix the
 * type parameters to CommonCheckItem and CommonCheckListAdapter.
 */
package com.lc.base.view.dialog.dsl

import androidx.fragment.app.FragmentActivity

import com.lc.base.view.dialog.BottomCheckListDialog
import com.lc.base.view.dialog.CommonCheckItem
import com.lc.base.view.dialog.CommonCheckListAdapter

object BottomCheckListDialogUtils {

    @JvmStatic
    fun <CustomList, CustomAdapter> bottomCheckListDialogConfig(
        bottomCheckListDialogDSL: BottomCheckListDialogDSL<CustomList, CustomAdapter>.() -> Unit,
    ): BottomCheckListDialogDSL<CustomList, CustomAdapter> {
        // Each call starts from a new default options object, so separate configurations don't
        // share state; the lambda changes that object through the DSL receiver.
        return BottomCheckListDialogDSL(BottomCheckListDialogOptions<CustomList, CustomAdapter>()).apply(
            bottomCheckListDialogDSL
        )
    }

    @JvmStatic
    fun bottomCommonCheckListDialogConfig(
        bottomCheckListDialogDSL: BottomCheckListDialogDSL<CommonCheckItem, CommonCheckListAdapter>.() -> Unit,
    ): BottomCheckListDialogDSL<CommonCheckItem, CommonCheckListAdapter> {
        // Only fixes the generic types and otherwise behaves like bottomCheckListDialogConfig.
        return bottomCheckListDialogConfig(bottomCheckListDialogDSL)
    }

    @JvmStatic
    fun showCommonDialog(
        activity: FragmentActivity,
        bottomCheckListDialogDSL: BottomCheckListDialogDSL<CommonCheckItem, CommonCheckListAdapter>.() -> Unit,
    ): BottomCheckListDialog<CommonCheckItem, CommonCheckListAdapter> {
        return showDialog(activity, bottomCheckListDialogDSL)
    }

    /**
     * With no argument, the options stay at their defaults, so only the cancelable and
     * cancel-button settings reach the builder.
     */
    @JvmStatic
    fun showCommonDialog(
        activity: FragmentActivity,
        bottomCheckListDialogDSL: BottomCheckListDialogDSL<CommonCheckItem, CommonCheckListAdapter> = BottomCheckListDialogDSL(
            BottomCheckListDialogOptions()
        )
    ): BottomCheckListDialog<CommonCheckItem, CommonCheckListAdapter> {
        return showDialog(activity, bottomCheckListDialogDSL)
    }

    @JvmStatic
    fun <CustomList, CustomAdapter> showDialog(
        activity: FragmentActivity,
        bottomCheckListDialogDSL: BottomCheckListDialogDSL<CustomList, CustomAdapter>.() -> Unit,
    ): BottomCheckListDialog<CustomList, CustomAdapter> {
        // Builds the DSL from the lambda, then hands it to the overload that takes a ready DSL.
        return showDialog(
            activity,
            bottomCheckListDialogConfig(bottomCheckListDialogDSL)
        )
    }

    /**
     * Only the DSL's options are read; the dialog that show() returns is passed back to the
     * caller.
     */
    @JvmStatic
    fun <CustomList, CustomAdapter> showDialog(
        activity: FragmentActivity,
        bottomCheckListDialogDSL: BottomCheckListDialogDSL<CustomList, CustomAdapter> = BottomCheckListDialogDSL(
            BottomCheckListDialogOptions()
        )
    ): BottomCheckListDialog<CustomList, CustomAdapter> =
        createBuilder(activity, bottomCheckListDialogDSL.options)
            .show()

    fun <CustomList, CustomAdapter> createBuilder(
        activity: FragmentActivity,
        options: BottomCheckListDialogOptions<CustomList, CustomAdapter>, ): BottomCheckListDialog.Companion.Builder<CustomList, CustomAdapter> {
        // Null options are skipped, so the builder keeps its own values for anything unset.
        // isCancelable and hasCancelBtn are never null and are always applied.
        return BottomCheckListDialog.builder<CustomList, CustomAdapter>(activity)
            .also {
                options.title?.apply {
                    it.setTitle(this)
                }
                options.checkList?.apply {
                    it.setCheckList(this)
                }
                options.checkAction?.apply {
                    it.setCheckAction(this)
                }
                options.customCheckList?.apply{
                    it.setCustomList(this)
                }
                it.setCancelable(options.isCancelable)
                options.positiveBtn?.apply {
                    // The label and callback are passed separately, so a Button with an empty
                    // label and no action is still set.
                    it.setPositiveBtn(this.content, this.action)
                }
                options.onCancelListener?.apply {
                    it.setOnCancelListener(this)
                }
                options.btns?.apply {
                    it.setBtns(this)
                }
                it.setCancelBtn(options.hasCancelBtn)
                it.setCancelable(options.isCancelable)
            }
    }
}
