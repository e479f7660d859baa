/*
 * Wraps a BottomListDialogOptions and writes each setter's argument straight into it. Every setter
 * returns the same DSL, so calls can be chained or used inside a config block. The options object
 * is shared: later calls overwrite earlier ones, and anyone holding options sees each change at
 * once.
 */
package com.lc.base.view.dialog.dsl

import com.lc.base.view.dialog.ListBottomDialog

class BottomListDialogDSL(val options: BottomListDialogOptions) {

    fun title(title: String): BottomListDialogDSL {
        return runAction {
            options.title = title
        }
    }

    fun selectedPosition(selectedPosition: Int): BottomListDialogDSL {
        return runAction {
            options.selectedPosition = selectedPosition
        }
    }

    /**
     * Passing null clears the list, and createBuilder then skips setContentList.
     */
    fun contentList(contentList: List<String>?): BottomListDialogDSL {
        return runAction {
            options.contentList = contentList
        }
    }

    // 使用 Gravity.XXX 中的值
    fun itemGravity(itemGravity: Int): BottomListDialogDSL {
        return runAction {
            options.itemGravity = itemGravity
        }
    }

    fun isCancelable(isCancelable: Boolean): BottomListDialogDSL {
        return runAction {
            options.isCancelable = isCancelable
        }
    }

    fun onItemClickListener(onItemClickListener: ListBottomDialog.OnItemClickListener?): BottomListDialogDSL {
        return runAction {
            options.onItemClickListener = onItemClickListener
        }
    }

    fun onCancelListener(onCancelListener: ListBottomDialog.OnCancelListener?): BottomListDialogDSL {
        return runAction {
            options.onCancelListener = onCancelListener
        }
    }

    /**
     * 执行设置并返回自身，便于链式调用
     */
    fun runAction(action: () -> Unit): BottomListDialogDSL {
        // The action runs at once, before this is returned; nothing is deferred.
        action()
        return this
    }
}
