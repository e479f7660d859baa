/*
 * Turns a dialog description into a shown CommonDialog. commonDialogConfig runs a configuration
 * lambda against a CommonDialogDSL wrapping fresh default options; showDialog hands those options
 * to buildDialog, which copies them onto a CommonDialog.Builder that is then shown. getBtnInstance
 * supplies buttons whose click runs a callback and then closes the dialog.
 */
package com.lc.base.view.dialog.dsl

import android.app.Activity
import com.lc.base.BaseCommonBtnDialog
import com.lc.base.view.dialog.CommonDialog
import com.lc.btl.lf.view.IDialog
import com.lc.lib.ui.adapter.SimpleTextAdapter

object CommonDialogUtils {

    @JvmStatic
    fun commonDialogConfig(commonDialogDSL: CommonDialogDSL.() -> Unit): CommonDialogDSL {
        // A new options object is made on each call, so separate configurations never share state.
        val dsl = CommonDialogDSL(CommonDialogOptions())
        commonDialogDSL.invoke(dsl)
        return dsl
    }

    @JvmStatic
    fun getBtnInstance(btnText: String, onClick: ((lcDialog: IDialog?) -> Unit)?): BaseCommonBtnDialog.DialogBtn {
        return object : BaseCommonBtnDialog.DialogBtn {
            override fun getBtnText(): String = btnText

            /**
             * The callback runs before dismiss, so it still receives the open dialog; with a null
             * onClick the button just closes it, and the method always returns true.
             */
            override fun onBtnClick(lcDialog: IDialog?): Boolean {
                onClick?.invoke(lcDialog)
                lcDialog?.dismiss()
                return true
            }

            override fun needTrack(): Boolean {
                return false
            }
        }
    }

    @JvmStatic
    fun showDialog(activity: Activity, commonDialogDSL: CommonDialogDSL.() -> Unit): CommonDialog {
        return buildDialog(activity, commonDialogConfig(commonDialogDSL).options).show()
    }

    @JvmStatic
    fun showDialog(activity: Activity, commonDialogDSL: CommonDialogDSL = CommonDialogDSL(CommonDialogOptions())): CommonDialog {
        return buildDialog(activity, commonDialogDSL.options).show()
    }

    /**
     * Nullable options are forwarded only when set, leaving the builder's own values otherwise,
     * while cancelable, ratio, title, gravity, cancel-button, HTML and dim settings are always
     * passed.
     */
    fun buildDialog(activity: Activity, options: CommonDialogOptions): CommonDialog.Builder {
        val builder = CommonDialog.builder(activity)
        builder.setCancelable(options.cancelable)
        options.content?.let {
            builder.setContent(it)
        }
        options.contentSpan?.let {
            builder.setContentSpan(it)
        }
        builder.setDialogRatio(options.dialogRatio)
        builder.setTitle(options.title)
        builder.setGravity(options.gravity)
        options.listContent?.let {
            builder.setListContent(SimpleTextAdapter(activity, it.data), it.onItemClickListener)
        }
        options.btns?.let {
            // The spread operator passes the array as the builder's vararg buttons.
            builder.setBtns(*it)
        }
        options.checkboxBean?.let {
            builder.setCheckboxBean(it)
        }
        options.imageUrl?.let {
            builder.setImageUrl(it)
        }
        options.config?.let {
            builder.setImageConfig(it)
        }
        builder.setCancelBtn(options.hasCancelBtn)
        builder.setHtmlFormatEnable(options.htmlFormatEnable)
        options.onCancelListener?.let {
            builder.setOnCancelListener(it)
        }
        builder.setDimAmount(options.dimAmount)
        return builder
    }
}
