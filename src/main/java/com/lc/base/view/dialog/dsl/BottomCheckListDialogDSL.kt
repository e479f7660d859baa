/*
 * Records settings for the bottom check-list dialog in the options object passed to the
 * constructor. Each public setter writes one field and returns this same builder, so calls can be
 * chained. Nothing is validated here. A later call to the same setter replaces the earlier value,
 * so the options hold whatever was set last before they are read. The builder keeps no state apart
 * from options, so every holder of that options instance sees each change.
 */
package com.lc.base.view.dialog.dsl

import com.lc.base.BaseDialogFragment
import com.lc.base.view.dialog.BottomCheckListDialog
import com.lc.base.view.dialog.CommonCheckItem
import com.lc.base.view.dialog.CustomCheckList
import com.lc.base.view.dialog.entity.CommonDialogBtnInfo

/**
 * 带列表的弹窗
 *
 * @see BottomCheckListDialog
 */
class BottomCheckListDialogDSL<CustomList, CustomAdapter> constructor(
    val options: BottomCheckListDialogOptions<CustomList, CustomAdapter>
) {

    /**
     * 标题
     */
    fun title(title: String) = runAction { applyTitle(this, title) }


    /**
     * 自定义的列表配置
     */
    fun customList(customCheckList: CustomCheckList<CustomList, CustomAdapter>) =
        runAction { applyCustomCheckList(this, customCheckList) }


    /**
     * 列表
     */
    fun checkList(checkList: List<CommonCheckItem>) = runAction { applyCheckList(this, checkList) }

    /**
     * 对话框的按钮信息
     */
    fun btns(btns: List<CommonDialogBtnInfo>) = runAction { applyBtns(this, btns) }

    /**
     * 选择回调
     */
    fun checkAction(checkAction: (dialog: BaseDialogFragment, check: CommonCheckItem, itemPosition: Int) -> Unit) =
        runAction { applyCheckAction(this, checkAction) }

    /**
     * 设置是否点击空白关闭对话框
     */
    fun isCancelable(isCancelable: Boolean) = runAction { applyCancelable(this, isCancelable) }

    /**
     * 设置是否点击空白关闭对话框
     */
    fun setCancelable(isCancelable: Boolean) = runAction { applyCancelable(this, isCancelable) }

    /**
     * 设置取消键的监听
     */
    fun onCancelListener(onCancelListener: (dialog: BottomCheckListDialog<CustomList, CustomAdapter>) -> Unit) =
        runAction { applyOnCancelListener(this, onCancelListener) }

    /**
     * 设置确定按钮
     */
    fun positiveBtn(positiveBtn: BottomCheckListDialogOptions.Button<CustomList, CustomAdapter>) =
        runAction { applyPositiveBtn(this, positiveBtn) }

    /**
     * 设置是否展示取消键
     */
    fun hasCancelBtn(hasCancelBtn: Boolean) = runAction { applyHasCancelBtn(this, hasCancelBtn) }

    //<editor-fold defaultstate="collapsed" desc="处理链">

    private fun runAction(action: () -> Unit): BottomCheckListDialogDSL<CustomList, CustomAdapter> {
        // The write runs at once rather than being deferred, so the options are already updated
        // when the setter returns.
        action()
        // Returning the builder itself is what lets calls such as title(...).checkList(...) be
        // chained.
        return this
    }

    private fun applyCancelable(dsl: BottomCheckListDialogDSL<CustomList, CustomAdapter>, cancelable: Boolean) {
        // isCancelable and setCancelable both route here, so either name sets the same flag.
        dsl.options.isCancelable = cancelable
    }

    private fun applyHasCancelBtn(dsl: BottomCheckListDialogDSL<CustomList, CustomAdapter>, hasCancelBtn: Boolean) {
        dsl.options.hasCancelBtn = hasCancelBtn
    }

    private fun applyPositiveBtn(
        dsl: BottomCheckListDialogDSL<CustomList, CustomAdapter>,
        positiveBtn: BottomCheckListDialogOptions.Button<CustomList, CustomAdapter>
    ) {
        // The button is stored as given, and a second call to positiveBtn replaces it.
        dsl.options.positiveBtn = positiveBtn
    }

    private fun applyOnCancelListener(dsl: BottomCheckListDialogDSL<CustomList, CustomAdapter>, onCancelListener: (dialog: BottomCheckListDialog<CustomList, CustomAdapter>) -> Unit) {
        // Only the callback is stored here; when it runs depends on the dialog that reads the
        // options.
        dsl.options.onCancelListener = onCancelListener
    }

    private fun applyCheckAction(dsl: BottomCheckListDialogDSL<CustomList, CustomAdapter>, checkAction: (dialog: BaseDialogFragment, check: CommonCheckItem, itemPosition: Int) -> Unit) {
        dsl.options.checkAction = checkAction
    }

    private fun applyTitle(dsl: BottomCheckListDialogDSL<CustomList, CustomAdapter>, title: String) {
        dsl.options.title = title
    }

    private fun applyCheckList(dsl: BottomCheckListDialogDSL<CustomList, CustomAdapter>, checkList: List<CommonCheckItem>) {
        // checkList and customCheckList write separate fields, so setting one leaves the other as
        // it was.
        dsl.options.checkList = checkList
    }

    private fun applyCustomCheckList(
        dsl: BottomCheckListDialogDSL<CustomList, CustomAdapter>,
        customCheckList: CustomCheckList<CustomList, CustomAdapter>
    ) {
        dsl.options.customCheckList = customCheckList
    }

    private fun applyBtns(dsl: BottomCheckListDialogDSL<CustomList, CustomAdapter>, btns: List<CommonDialogBtnInfo>) {
        // The list is stored by reference, so changes the caller later makes to that same list
        // remain visible through the options.
        dsl.options.btns = btns
    }
    //</editor-fold>


}
