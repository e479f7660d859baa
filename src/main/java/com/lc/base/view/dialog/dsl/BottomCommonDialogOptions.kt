/*
 * Holds the settings for a bottom dialog as a mutable data class with defaults. These cover the
 * title, the content and sub-content (each with an optional span builder and a TextView callback),
 * images, a checkbox, the buttons and cancel behaviour. The file has no logic of its own; every
 * value is read elsewhere.
 */
package com.lc.base.view.dialog.dsl

import android.widget.TextView
import com.lc.base.view.dialog.BottomCommonDialog
import com.lc.base.view.dialog.ImageInfo
import com.lc.base.view.dialog.entity.CheckboxBean
import com.lc.base.view.dialog.entity.CommonDialogBtnInfo
import com.lc.btl.image.impl.option.LCImageLoaderOptions
import com.lc.btl.image.impl.util.LcImageConfigDsl

/**
 * Omitted fields keep their defaults: titleGravity is -1 rather than null, dialogRatio is 0.8f,
 * buttons are vertical and the dialog is cancelable. Generated copy() is shallow, so lists and
 * lambdas stay shared between copies.
 */
data class BottomCommonDialogOptions(
    /** 标题 */
    var title: String? = null,
    /** 标题位置 Gravity.LEFT Gravity.CENTER Gravity.RIGHT 或者重置成其他的 */
    var titleGravity: Int? = -1,
    /** 内容 */
    var content: CharSequence? = null,
    var contentTVAction: ((TextView) -> Unit)? = null,
    /** 设置content的富文本样式 */
    var contentSpan: ((BottomCommonDialog) -> CharSequence)? = null,
    /** 设置当前对话框的宽度占比 */
    var dialogRatio: Float = 0.8f,
    /** 描述内容 */
    var subContent: CharSequence? = null,
    /** 设置subContent的富文本样式 */
    var subContentSpan: ((BottomCommonDialog) -> CharSequence)? = null,
    var subContentTVAction: ((TextView) -> Unit)? = null,
    /** 图片链接 */
    var imgUrl: String? = null,
    var imgConfig: LcImageConfigDsl? = null,
    /** 多张照片 */
    var images: List<ImageInfo>? = null,
    var checkboxBean: CheckboxBean? = null,
    /** 按钮是否垂直布局 */
    var isVerticalBtn: Boolean = true,
    /** 是否是通过[btns]传入按钮 */
    var isCustomBtn: Boolean = false,
    var btns: List<CommonDialogBtnInfo>? = null,
    /** 是否有取消按钮 */
    var hasCancelBtn: Boolean = false,
    /** 点击外面是否可以取消 */
    var isCancelable: Boolean = true,
    var positiveBtn: Button? = null,
    var negativeBtn: Button? = null,
    /** 外部点击取消监听 */
    var onCancelListener: ((BottomCommonDialog) -> Unit)? = null,
    /** 图片尽可能宽 */
    var isImgFullWidth: Boolean = false,
    /** 指定图片的大小 */
    var imageSize: LCImageLoaderOptions.Override? = null
){
    /**
     * Holds one button's label, which defaults to an empty string, and an optional action that is
     * given the BottomCommonDialog.
     */
    data class Button(
        var content: String = "",
        var action: ((BottomCommonDialog) -> Unit)? = null
    )
}
