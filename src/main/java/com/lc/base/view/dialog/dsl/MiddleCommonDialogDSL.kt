/*
 * Fluent builder that fills in a MiddleCommonDialogOptions instance. Each setter writes one
 * property of options through applyAction and returns the same builder, so calls chain and a later
 * call to the same setter overwrites the earlier value. The builder keeps no state of its own:
 * everything it sets lives in options and is visible to anything else holding that same instance.
 */
package com.lc.base.view.dialog.dsl

import android.widget.TextView
import com.lc.base.BaseDialogFragment
import com.lc.base.view.dialog.EditInfo
import com.lc.base.view.dialog.ImageInfo
import com.lc.base.view.dialog.MiddleCommonDialog
import com.lc.base.view.dialog.entity.CheckboxBean
import com.lc.base.view.dialog.entity.CommonDialogBtnInfo

/**
 * The options object is passed in rather than created here, so builders given the same instance
 * write into the same object.
 */
class MiddleCommonDialogDSL(val options: MiddleCommonDialogOptions) {

    /**
     * Because this is inline, the lambda is expanded in place instead of being allocated; the
     * assignment runs first and then this is returned for chaining.
     */
    private inline fun applyAction(action: () -> Unit): MiddleCommonDialogDSL {
        action.invoke()
        return this
    }

    //按钮列表
    fun btns(btns: List<CommonDialogBtnInfo>): MiddleCommonDialogDSL {
        return applyAction { options.btns = btns }
    }

    //输入框信息
    fun editInfo(editInfo: EditInfo): MiddleCommonDialogDSL {
        return applyAction { options.editInfo = editInfo }
    }

    //复选框
    fun checkboxBean(checkboxBean: CheckboxBean): MiddleCommonDialogDSL {
        return applyAction { options.checkboxBean = checkboxBean }
    }

    //图片列表
    fun images(images: List<ImageInfo>): MiddleCommonDialogDSL {
        return applyAction { options.images = images }
    }

    //dialog宽度比例
    fun dialogRatio(dialogRatio: Float): MiddleCommonDialogDSL {
        // The value is stored as given, with no range check here; the options default is 0.8F.
        return applyAction { options.dialogRatio = dialogRatio }
    }

    //标题
    fun title(title: String): MiddleCommonDialogDSL {
        return applyAction { options.title = title }
    }

    //内容
    fun content(content: CharSequence): MiddleCommonDialogDSL {
        return applyAction { options.content = content }
    }

    //自定义内容控件
    fun contentTVAction(contentTVAction: (TextView) -> Unit): MiddleCommonDialogDSL {
        return applyAction { options.contentTVAction = contentTVAction }
    }

    //动态内容
    fun contentSpan(contentSpan: (MiddleCommonDialog) -> CharSequence): MiddleCommonDialogDSL {
        return applyAction { options.contentSpan = contentSpan }
    }

    //是否可以取消
    fun isCancelable(isCancelable: Boolean): MiddleCommonDialogDSL {
        return applyAction { options.isCancelable = isCancelable }
    }

    //是否有取消按钮
    fun hasCancelBtn(hasCancelBtn: Boolean): MiddleCommonDialogDSL {
        return applyAction { options.hasCancelBtn = hasCancelBtn }
    }

    //支持自动取消
    fun supportAutoCancel(supportAutoCancel: Boolean): MiddleCommonDialogDSL {
        return applyAction { options.supportAutoCancel = supportAutoCancel }
    }

    //取消监听
    fun onCancelListener(onCancelListener: (BaseDialogFragment) -> Unit): MiddleCommonDialogDSL {
        return applyAction { options.onCancelListener = onCancelListener }
    }

    //请求焦点
    fun requestForce(requestForce: Boolean) {
        // Unlike the other setters, this returns Unit, so no further chained call can follow it.
        applyAction { options.requestForce = requestForce }
    }
}
