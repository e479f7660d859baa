/*
 * Turns DSL configuration into a shown BottomListSelectorDialog: a lambda fills a new options
 * wrapper, createBuilder copies those options onto the dialog's builder, and show() returns the
 * dialog. The two showDialog overloads accept either a lambda or a prepared DSL.
 */
package com.lc.base.view.dialog.dsl

import androidx.fragment.app.FragmentActivity

import com.lc.base.view.dialog.BottomListSelectorDialog

object BottomListSelectorDialogUtils {
    /**
     * 基于Kotlin DSL实现的BottomListSelectorDialogConfigDSL
     * 使用方式在[BottomListSelectorDialogDSL]类方法中即可
     */
    @JvmStatic
    fun bottomListSelectorDialogConfig(bottomListSelectorDialogDSL: BottomListSelectorDialogDSL.() -> Unit): BottomListSelectorDialogDSL {
        val dsl = BottomListSelectorDialogDSL(BottomListSelectorDialogOptions())
        // The lambda runs with the new DSL as its receiver, so its setters fill this options
        // object.
        dsl.bottomListSelectorDialogDSL()
        return dsl
    }

    /**
     * 基于Kotlin DSL实现的BottomListSelectorDialog
     * 使用方式在[BottomListSelectorDialogDSL]类方法中即可
     */
    @JvmStatic
    fun showDialog(
        activity: FragmentActivity,
        bottomListSelectorDialogDSL: BottomListSelectorDialogDSL.() -> Unit
    ): BottomListSelectorDialog {
        return createBuilder(
            activity,
            bottomListSelectorDialogConfig(bottomListSelectorDialogDSL).options
        ).show()
    }

    fun createBuilder(
        activity: FragmentActivity,
        options: BottomListSelectorDialogOptions
    ): BottomListSelectorDialog.Builder {
        val builder = BottomListSelectorDialog.builder(activity)

        // Only non-null options reach the builder, so the builder keeps its own defaults for
        // anything the caller left unset.
        options.contentList?.let { builder.setContentList(it) }
        options.position?.let { builder.setPosition(it) }
        options.clickListener?.let { builder.setClickListener(it) }
        options.bottomBtn?.let { builder.setBottomBtn(it) }

        // isCancelable is not nullable, so it is always applied and is true unless the caller
        // changed it.
        builder.setCancelable(options.isCancelable)
        return builder
    }

    /**
     * 基于Kotlin DSL实现的BottomListSelectorDialog
     * 使用方式在[BottomListSelectorDialogDSL]类方法中即可
     */
    @JvmStatic
    fun showDialog(
        activity: FragmentActivity,
        bottomListSelectorDialogDSL: BottomListSelectorDialogDSL = BottomListSelectorDialogDSL(
            BottomListSelectorDialogOptions()
        )
    ): BottomListSelectorDialog {
        // Reuses the given DSL's options without running any lambda, and each call builds a new
        // builder from those same options.
        return createBuilder(
            activity,
            bottomListSelectorDialogDSL.options
        ).show()
    }
}
