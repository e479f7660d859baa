/*
 * Marked deprecated, this chainable wrapper writes each call straight into a shared
 * CommonDialogOptions and returns itself, like the bottom list selector DSL but with explicit
 * method bodies. Values are stored as given, without checks, and the last call for a field wins.
 */
package com.lc.base.view.dialog.dsl

import com.lc.base.BaseCommonBtnDialog
import com.lc.base.view.dialog.CommonDialog
import com.lc.base.view.dialog.entity.CheckboxBean
import com.lc.btl.image.impl.util.LcImageConfigDsl

@Deprecated("弃用")
class CommonDialogDSL(val options: CommonDialogOptions) {


    /**
     * Passing null clears any buttons set by an earlier call.
     */
    fun btns(btns: Array<BaseCommonBtnDialog.DialogBtn>?): CommonDialogDSL {
        options.btns = btns
        return this
    }

    fun cancelable(cancelable: Boolean): CommonDialogDSL {
        options.cancelable = cancelable
        return this
    }

    fun checkboxBean(checkboxBean: CheckboxBean?): CommonDialogDSL {
        options.checkboxBean = checkboxBean
        return this
    }

    fun content(content: CharSequence?): CommonDialogDSL {
        options.content = content
        return this
    }

    /**
     * Unlike content, this takes a non-null IContentSpan, so the DSL cannot reset it back to null.
     */
    fun contentSpan(contentSpan: CommonDialog.IContentSpan): CommonDialogDSL {
        options.contentSpan = contentSpan
        return this
    }

    fun dialogRatio(dialogRatio: Float): CommonDialogDSL {
        options.dialogRatio = dialogRatio
        return this
    }
    fun gravity(gravity: Int): CommonDialogDSL {
        options.gravity = gravity
        return this
    }

    fun hasCancelBtn(hasCancelBtn: Boolean): CommonDialogDSL {
        options.hasCancelBtn = hasCancelBtn
        return this
    }

    fun htmlFormatEnable(htmlFormatEnable: Boolean): CommonDialogDSL {
        options.htmlFormatEnable = htmlFormatEnable
        return this
    }

    /**
     * Stored under the options field named config, not imageConfig.
     */
    fun imageConfig(config: LcImageConfigDsl): CommonDialogDSL {
        options.config = config
        return this
    }

    fun imageUrl(imageUrl: String?): CommonDialogDSL {
        options.imageUrl = imageUrl
        return this
    }

    fun listContent(listContent: ListContent?): CommonDialogDSL {
        options.listContent = listContent
        return this
    }

    fun onCancelListener(onCancelListener: BaseCommonBtnDialog.OnCancelListener?): CommonDialogDSL {
        options.onCancelListener = onCancelListener
        return this
    }

    /**
     * Named with a set prefix, unlike the other setters, but it stores into dimAmount the same
     * way.
     */
    fun setDimAmount(dimAmount: Float): CommonDialogDSL {
        options.dimAmount = dimAmount
        return this
    }

    /**
     * Title is non-null here, so once it is set through this DSL it cannot be cleared.
     */
    fun title(title: CharSequence): CommonDialogDSL {
        options.title = title
        return this
    }

}
