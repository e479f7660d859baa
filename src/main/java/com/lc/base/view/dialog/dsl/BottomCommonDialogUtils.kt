/*
 * Turns a filled-in options object into a configured BottomCommonDialog builder and shows it.
 * Callers either pass a DSL block, which bottomCommonDialogConfig runs against a fresh DSL
 * wrapping default options, or pass a ready DSL. Both showDialog overloads end in createBuilder
 * followed by show() on the builder.
 */
package com.lc.base.view.dialog.dsl

import androidx.fragment.app.FragmentActivity
import com.lc.base.view.dialog.BottomCommonDialog

object BottomCommonDialogUtils {

    fun createBuilder(
        activity: FragmentActivity,
        options: BottomCommonDialogOptions
    ): BottomCommonDialog.Companion.Builder {
        // Nullable options are forwarded only when set, so the builder keeps its own values for
        // those. Non-null settings such as dialogRatio, isVerticalBtn, isCancelable and imageSize
        // are always passed, even at their defaults.
        return BottomCommonDialog.builder(activity).apply {
            options.title?.let { title(it) }
            options.titleGravity?.let { setTitleGravity(it) }
            options.content?.let { content(it) }
            options.contentSpan?.let { contentSpan(it) }
            options.contentTVAction?.let { contentTVAction(it) }
            dialogRatio(options.dialogRatio)
            options.subContent?.let { subContent(it) }
            options.subContentSpan?.let { subContentSpan(it) }
            options.subContentTVAction?.let { subContentTVAction(it) }
            options.imgUrl?.let { imgUrl(it) }
            options.imgConfig?.let { imgConfig(it) }
            // images is copied into a new mutable list, so the builder gets its own list rather
            // than the one held by the options.
            options.images?.let { images(it.toMutableList()) }
            options.checkboxBean?.let { checkboxBean(it) }
            verticalBtn(options.isVerticalBtn)
            customBtn(options.isCustomBtn)
            options.btns?.let { btns(it) }
            cancelable(options.isCancelable)
            setCancelBtn(options.hasCancelBtn)
            // Each button option hands its content and action to the builder together.
            options.positiveBtn?.let { setPositiveBtn(it.content, it.action) }
            options.negativeBtn?.let { setNegativeBtn(it.content, it.action) }
            options.onCancelListener?.let { onCancelListener(it) }
            imgFullWidth(options.isImgFullWidth)
            imageSize(options.imageSize)
        }
    }

    @JvmStatic
    fun bottomCommonDialogConfig(bottomCommonDialogDSL: BottomCommonDialogDSL.() -> Unit): BottomCommonDialogDSL {
        // The block runs on the new DSL before it is returned, so every setting it makes is
        // already in the options.
        return BottomCommonDialogDSL(BottomCommonDialogOptions())
            .apply(bottomCommonDialogDSL)
    }

    @JvmStatic
    fun showDialog(
        activity: FragmentActivity,
        bottomCommonDialogDSL: BottomCommonDialogDSL.() -> Unit
    ): BottomCommonDialog {
        return showDialog(
            activity,
            bottomCommonDialogConfig(bottomCommonDialogDSL)
        )
    }

    @JvmStatic
    fun showDialog(
        activity: FragmentActivity,
        bottomCommonDialogDSL: BottomCommonDialogDSL = BottomCommonDialogDSL(
            BottomCommonDialogOptions()
        )
    ): BottomCommonDialog {
        // With no argument, the default DSL carries fresh BottomCommonDialogOptions, so only
        // default settings reach the builder.
        return createBuilder(activity, bottomCommonDialogDSL.options).show()
    }
}
