/*
 * Gathers the settings for a bottom dialog into one shared BottomCommonDialogOptions object
 * through chained setter calls. It then passes those settings, together with a FragmentActivity,
 * to BottomCommonDialogUtils. Each setter writes one options field and returns the same DSL
 * instance, so calls can be chained and the last write to a field wins. The options object is held
 * by reference, so the setters change the very instance the caller passed in.
 */
package com.lc.base.view.dialog.dsl

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lc.base.view.dialog.BottomCommonDialog
import com.lc.base.view.dialog.ImageInfo
import com.lc.base.view.dialog.entity.CheckboxBean
import com.lc.base.view.dialog.entity.CommonDialogBtnInfo
import com.lc.btl.image.impl.util.LcImageConfigDsl

/**
 * <p>通用底部弹窗dsl</p>
 */
class BottomCommonDialogDSL(val options: BottomCommonDialogOptions) {

    /**
     * Runs the action at once and returns this via apply. Every setter goes through here, which is
     * what lets the calls chain.
     */
    fun runAction(action: () -> Unit) = this.apply { action.invoke() }

    /**
     * 弹框按钮信息
     */
    fun btns(btns: List<CommonDialogBtnInfo>) = this.runAction { options.btns = btns }

    /**
     * 多选框
     */
    fun checkboxBean(checkboxBean: CheckboxBean) = this.runAction { options.checkboxBean = checkboxBean }

    /**
     * 主内容
     */
    fun content(content: CharSequence) = this.runAction { options.content = content }

    /**
     * 主内容样式
     */
    fun contentSpan(contentSpan: (BottomCommonDialog.() -> CharSequence)) = this.runAction { options.contentSpan = contentSpan }

    /**
     * 自定义主内容TV设置
     */
    fun contentTVAction(contentTVAction: TextView.() -> Unit) = this.runAction { options.contentTVAction = contentTVAction }

    /**
     * 弹窗宽度比
     */
    fun dialogRatio(dialogRatio: Float) = this.runAction { options.dialogRatio = dialogRatio }

    /**
     * 是否需要展示默认取消按钮
     */
    fun hasCancelBtn(hasCancelBtn: Boolean) = this.runAction { options.hasCancelBtn = hasCancelBtn }

    /**
     * 展示图片
     */
    fun images(images: List<ImageInfo>?) = this.runAction { options.images = images }

    fun imgConfig(imgConfig: LcImageConfigDsl) = this.runAction { options.imgConfig = imgConfig }

    fun imgUrl(imgUrl: String) = this.runAction { options.imgUrl = imgUrl }

    /**
     * 是否可取消
     */
    fun isCancelable(isCancelable: Boolean) = this.runAction { options.isCancelable = isCancelable }

    /**
     * 是否按钮内容自定义
     */
    fun isCustomBtn(isCustomBtn: Boolean) = this.runAction { options.isCustomBtn = isCustomBtn }

    fun isVerticalBtn(isVerticalBtn: Boolean) = this.runAction { options.isVerticalBtn = isVerticalBtn }

    fun negativeBtn(negativeBtn: BottomCommonDialogOptions.Button) = this.runAction { options.negativeBtn = negativeBtn }

    /**
     * The listener is only stored here as a receiver lambda on BottomCommonDialog; nothing is
     * called at this point.
     */
    fun onCancelListener(onCancelListener: BottomCommonDialog.() -> Unit) = this.runAction { options.onCancelListener = onCancelListener }

    fun positiveBtn(positiveBtn: BottomCommonDialogOptions.Button) = this.runAction { options.positiveBtn = positiveBtn }

    fun subContent(subContent: CharSequence) = this.runAction { options.subContent = subContent }

    /**
     * Unlike contentSpan, this setter takes null, so a caller can clear a span that was set
     * earlier.
     */
    fun subContentSpan(subContentSpan: (BottomCommonDialog.() -> CharSequence)?) = this.runAction { options.subContentSpan = subContentSpan }

    fun subContentTVAction(subContentTVAction: TextView.() -> Unit) = this.runAction { options.subContentTVAction = subContentTVAction }

    fun title(title: String) = this.runAction { options.title = title }

    /**
     * The Int is stored as given, with no check on its value.
     */
    fun titleGravity(gravity: Int) = this.runAction { options.titleGravity = gravity }
}

/**
 * Lambda overload: the DSL block is passed on without being run, with this activity as the first
 * argument. A trailing-lambda call resolves to this overload.
 */
fun FragmentActivity.showBottomCommonDialog(bottomCommonDialogDSL: BottomCommonDialogDSL.() -> Unit) =
    BottomCommonDialogUtils.showDialog(this, bottomCommonDialogDSL)

/**
 * Instance overload: when called with no argument, a fresh DSL over default
 * BottomCommonDialogOptions is passed, so only those defaults apply.
 */
fun FragmentActivity.showBottomCommonDialog(
    bottomCommonDialogDSL: BottomCommonDialogDSL = BottomCommonDialogDSL(BottomCommonDialogOptions())
) = BottomCommonDialogUtils.showDialog(this, bottomCommonDialogDSL)

/**
 * Takes no activity. It forwards the block to BottomCommonDialogUtils.bottomCommonDialogConfig and
 * returns whatever that call returns.
 */
fun bottomCommonDialogConfig(bottomCommonDialogDSL: BottomCommonDialogDSL.() -> Unit) =
    BottomCommonDialogUtils.bottomCommonDialogConfig(bottomCommonDialogDSL)
