/*
 * Shows confirmation-style dialogs from a FragmentActivity by wrapping two builder extensions.
 * Variants built with showCommonDialog pass an array of CommonDialogUtils buttons and resolve
 * labels through ContextHelper. Those built with showMiddleCommonDialog pass a list of
 * CommonDialogBtnInfo and resolve labels through the activity. In every two-button variant the
 * negative button is added before the positive one. Each button callback only forwards the dialog
 * to the caller's listener.
 */
package com.tellaza.common.utils

import android.graphics.Color
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.tellaza.common.R
import com.lc.base.view.dialog.EditInfo
import com.lc.base.view.dialog.dsl.CommonDialogUtils
import com.lc.base.view.dialog.dsl.showCommonDialog
import com.lc.base.view.dialog.dsl.showMiddleCommonDialog
import com.lc.base.view.dialog.entity.CheckboxBean
import com.lc.base.view.dialog.entity.CommonDialogBtnInfo
import com.lc.btl.lf.view.IDialog
import com.lc.stl.helper.ContextHelper

object PopUIUtils {
    /**
     * 中间 Dialog
     */
    fun showMiddleCommonDialogNoTitle(
        context: FragmentActivity,
        content: CharSequence?,
        @StringRes mYesResId: Int,
        @StringRes mNoResId: Int,
        confirmListener: ((dialog: IDialog) -> Unit)?,
        cancelListener: ((dialog: IDialog) -> Unit)?
    ) {
        context.showCommonDialog {
            cancelable(true)
            content(content)
            // Cancel comes first and confirm second, so swapping the entries swaps which listener
            // each label triggers. Both listeners may be null, and then a tap invokes nothing from
            // this code.
            btns(arrayOf(
                CommonDialogUtils.getBtnInstance(ContextHelper.getString(mNoResId)) { dialog ->
                    cancelListener?.invoke(dialog!!)
                },
                CommonDialogUtils.getBtnInstance(ContextHelper.getString(mYesResId)) { dialog ->
                    confirmListener?.invoke(dialog!!)
                }
            ))
        }
    }

    /**
     * 中间 Dialog 带 Checkbox
     */
    fun showMiddleCommonDialogWithCheckbox(
        context: FragmentActivity,
        title: CharSequence?,
        content: CharSequence?,
        @StringRes checkContentResId: Int,
        isChecked: Boolean,
        @StringRes mYesResId: Int,
        @StringRes mNoResId: Int,
        confirmListener: ((dialog: IDialog) -> Unit),
        cancelListener: ((dialog: IDialog) -> Unit)?
    ) {
        context.showMiddleCommonDialog {
            // This builder's title takes a String, so toString drops any spans from a styled
            // CharSequence, and null becomes an empty string. Content stays a CharSequence with
            // the same null fallback.
            title(title?.toString() ?: "")
            content(content ?: "")
            // The CheckboxBean only seeds the initial state and label. Nothing here reads the
            // checked state back, so confirmListener has to get it from the IDialog it receives.
            checkboxBean(
                CheckboxBean(
                    isChecked,
                    context.getString(checkContentResId)
                )
            )
            // Unlike the array-based variants, confirmListener is non-null here, so the positive
            // button always calls back.
            btns(
                listOf(
                    CommonDialogBtnInfo.getDefaultNegaBtn(context.getString(mNoResId)) { dialog ->
                        cancelListener?.invoke(dialog)
                    },
                    CommonDialogBtnInfo.getDefaultPosBtn(context.getString(mYesResId)) { dialog ->
                        confirmListener.invoke(dialog)
                    }
                )
            )
        }
    }

    /**
     * 中间 Dialog 输入框没有默认值
     */
    fun showMiddleCommonDialogWithInputNoContent(
        context: FragmentActivity,
        title: CharSequence?,
        content: CharSequence?,
        @StringRes hintResId: Int,
        @StringRes mYesResId: Int,
        @StringRes mNoResId: Int,
        confirmListener: ((dialog: IDialog) -> Unit),
        cancelListener: ((dialog: IDialog) -> Unit)?
    ) {
        context.showMiddleCommonDialog {
            title(title?.toString() ?: "")
            content(content ?: "")
            // Cancelable is switched off here, whereas the no-title and one-button variants pass
            // true.
            isCancelable(false)
            // The hint comes from hintResId and the second EditInfo argument is an empty string.
            // The listeners receive only the IDialog, so typed input must be read from it.
            editInfo(EditInfo(context.getString(hintResId), ""))
            btns(
                listOf(
                    CommonDialogBtnInfo.getDefaultNegaBtn(context.getString(mNoResId)) { dialog ->
                        cancelListener?.invoke(dialog)
                    },
                    CommonDialogBtnInfo.getDefaultPosBtn(context.getString(mYesResId)) { dialog ->
                        confirmListener.invoke(dialog)
                    }
                )
            )
        }
    }

    /**
     * 中间 Dialog 只有确认按钮
     */
    fun showMiddleCommonDialogWithOneBtn(
        context: FragmentActivity,
        title: CharSequence?,
        content: CharSequence?,
        @StringRes mYesResId: Int,
        confirmListener: ((dialog: IDialog) -> Unit)?
    ) {
        context.showCommonDialog {
            cancelable(true)
            // A null title is replaced with an empty string, while content is passed as given,
            // null included.
            title(title ?: "")
            content(content)
            btns(arrayOf(
                CommonDialogUtils.getBtnInstance(ContextHelper.getString(mYesResId)) { dialog ->
                    confirmListener?.invoke(dialog!!)
                }
            ))
        }
    }

    /**
     * 中间 Dialog 有标题
     */
    fun showMiddleCommonDialogWithTitle(
        context: FragmentActivity,
        title: CharSequence?,
        content: CharSequence?,
        @StringRes mYesResId: Int,
        @StringRes mNoResId: Int,
        confirmListener: ((dialog: IDialog) -> Unit),
        cancelListener: ((dialog: IDialog) -> Unit)?
    ) {
        context.showCommonDialog {
            // Cancelable is fixed to false in this overload. Only the overload taking an explicit
            // cancelable flag can change it.
            cancelable(false)
            title(title ?: "")
            content(content)
            btns(arrayOf(
                CommonDialogUtils.getBtnInstance(ContextHelper.getString(mNoResId)) { dialog ->
                    cancelListener?.invoke(dialog!!)
                },
                CommonDialogUtils.getBtnInstance(ContextHelper.getString(mYesResId)) { dialog ->
                    confirmListener.invoke(dialog!!)
                }
            ))
        }.apply {
            // 左侧按钮文字设为黑色
            findViewById<TextView>(R.id.dialog_btn_left).run {
                // This runs on the dialog that showCommonDialog returns, after the builder block
                // has finished. It recolours the view with id dialog_btn_left, and the other
                // showMiddleCommonDialogWithTitle overload skips this step.
                this.setTextColor(Color.BLACK)

            }

        }
    }

    /**
     * 中间 Dialog 有标题(可选isCancelable)
     */
    fun showMiddleCommonDialogWithTitle(
        context: FragmentActivity,
        title: CharSequence?,
        content: CharSequence?,
        @StringRes mYesResId: Int,
        @StringRes mNoResId: Int,
        confirmListener: ((dialog: IDialog) -> Unit),
        cancelListener: ((dialog: IDialog) -> Unit)?,
        cancelable: Boolean = true
    ) {
        // By Kotlin overload resolution, a call with seven arguments picks the earlier overload,
        // because it needs no default value. That call gets a non-cancelable dialog with a black
        // left button. This body runs only when cancelable is passed explicitly. For example,
        // passing true yields a cancelable dialog whose left button keeps the default colour.
        context.showCommonDialog {
            cancelable(cancelable)
            title(title ?: "")
            content(content)
            btns(arrayOf(
                CommonDialogUtils.getBtnInstance(ContextHelper.getString(mNoResId)) { dialog ->
                    cancelListener?.invoke(dialog!!)
                },
                CommonDialogUtils.getBtnInstance(ContextHelper.getString(mYesResId)) { dialog ->
                    confirmListener.invoke(dialog!!)
                }
            ))
        }
    }
}
