/*
 * Collects settings for a wheel-view dialog by writing each DSL call into the shared
 * WheelViewDialogOptions. Every setter goes through runAction, which runs the assignment and
 * returns this DSL, so calls can be chained.
 */
package com.lc.base.view.dialog.dsl

import com.lc.base.view.dialog.entity.CommonDialogBtnInfo

/**
 *   数据滚轮Dialog Dsl 定义
 */
class WheelViewDialogDSL(val options: WheelViewDialogOptions) {

    /**
     * The caller's list is stored by reference, so later edits to that list change the options.
     */
    fun btns(btns: MutableList<CommonDialogBtnInfo>) = runAction { options.btns = btns }

    /**
     * The data is copied into a new mutable list, so later edits to the caller's list do not reach
     * the options.
     */
    fun data(data: List<String>) = runAction { options.data = data.toMutableList() }

    fun hasCancelBtn(hasCancelBtn: Boolean) = runAction { options.hasCancelBtn = hasCancelBtn }

    fun initIndex(initIndex: Int) = runAction { options.initIndex = initIndex }

    /**
     * The DSL name isCyclic writes to options.isCyclic.
     */
    fun isCyclic(isCyclic: Boolean) = runAction { options.isCyclic = isCyclic }

    fun negativeBtn(negativeButton: WheelViewDialogOptions.NegativeButton) =
        runAction { options.negativeButton = negativeButton }

    fun positiveBtn(positiveBtn: WheelViewDialogOptions.PositiveButton) =
        runAction { options.positiveBtn = positiveBtn }

    fun title(title: String) = runAction { options.title = title }

    fun visibleCount(visibleCount: Int) = runAction { options.visibleCount = visibleCount }

    /**
     * apply runs the action and then returns this DSL.
     */
    fun runAction(action: () -> Unit) = apply { action() }

}
