/*
 * Builds and shows a MiddleCommonDialog from settings gathered through a DSL.
 * middleCommonDialogConfig runs the caller's lambda on a DSL that wraps new options. createBuilder
 * copies those options onto the dialog's builder, and showDialog then calls show on that builder.
 * One showDialog overload takes a lambda; the other takes a DSL that was built beforehand.
 */
package com.lc.base.view.dialog.dsl

import androidx.fragment.app.FragmentActivity

import com.lc.base.view.dialog.MiddleCommonDialog

/**
 *
 * 中间通用弹框 工具类
 */
object MiddleCommonDialogUtils {

    @JvmStatic
    fun middleCommonDialogConfig(middleCommonDialogDSL: MiddleCommonDialogDSL.() -> Unit): MiddleCommonDialogDSL {
        // Each call starts from new MiddleCommonDialogOptions, so settings from one dialog never
        // carry over to the next.
        val dslConfig = MiddleCommonDialogDSL(MiddleCommonDialogOptions())
        middleCommonDialogDSL(dslConfig)
        return dslConfig
    }

    @JvmStatic
    fun showDialog(
        activity: FragmentActivity,
        middleCommonDialogDSL: MiddleCommonDialogDSL.() -> Unit
    ): MiddleCommonDialog {
        return createBuilder(
            activity,
            middleCommonDialogConfig(middleCommonDialogDSL).options
        ).show()
    }

    fun createBuilder(
        activity: FragmentActivity, options: MiddleCommonDialogOptions
    ): MiddleCommonDialog.Companion.Builder {
        return MiddleCommonDialog.builder(activity)
            .apply {
                // Nullable options are applied only when set, which leaves the builder's own
                // values in place otherwise; dialogRatio and the cancel flags are always passed.
                options.title?.let { setTitle(it) }
                options.content?.let { setContent(it) }
                options.contentTVAction?.let { setContentTVAction(it) }
                options.contentSpan?.let { setContentSpan(it) }
                setDialogRatio(options.dialogRatio)
                options.images?.let { setImages(it) }
                options.editInfo?.let { setEditInfo(it) }
                options.checkboxBean?.let { setCheckboxBean(it) }
                setCancelable(options.isCancelable)
                setCancelBtn(options.hasCancelBtn)
                setSupportAutoCancel(options.supportAutoCancel)
                // toMutableList gives the builder a new list, so changes to it don't touch
                // options.btns.
                options.btns?.let { setBtns(it.toMutableList()) }
                options.onCancelListener?.let { setOnCancelListener(it) }
                // A null requestForce is passed as false.
                setRequestForce(options.requestForce ?: false)
            }
    }


    /**
     * Takes a DSL already built, for example by middleCommonDialogConfig; the default shows a
     * dialog with default option values only.
     */
    @JvmStatic
    fun showDialog(
        activity: FragmentActivity,
        middleCommonDialogDSL: MiddleCommonDialogDSL = MiddleCommonDialogDSL(MiddleCommonDialogOptions(),),
    ): MiddleCommonDialog {
        return createBuilder(
            activity,
            middleCommonDialogDSL.options
        ).show()
    }
}
