/*
 * Gives a chainable builder over one shared BottomListSelectorDialogOptions: each setter writes
 * its value straight into that options object and returns this wrapper.
 */
package com.lc.base.view.dialog.dsl

import com.lc.base.view.dialog.BottomBtn

class BottomListSelectorDialogDSL(val options: BottomListSelectorDialogOptions) {

    /**
     * Runs the change at once and then returns this, so calls chain and a repeated setter
     * overwrites the earlier value.
     */
    fun runAction(action: () -> Unit): BottomListSelectorDialogDSL {
        action()
        return this
    }

    fun bottomBtn(bottomBtn: BottomBtn) = runAction { options.bottomBtn = bottomBtn }

    fun clickListener(clickListener: (position: Int) -> Unit) =
        runAction { options.clickListener = clickListener }

    fun contentList(contentList: List<String>) =
        runAction { options.contentList = contentList }

    fun isCancelable(isCancelable: Boolean) = runAction { options.isCancelable = isCancelable }

    fun position(position: Int) = runAction { options.position = position }
}
