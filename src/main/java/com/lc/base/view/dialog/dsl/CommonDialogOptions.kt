/*
 * Carries every setting a common dialog is built from, as mutable properties with defaults, so a
 * DSL can fill them in step by step and a builder can read them back. Equality and hashing are
 * written by hand so the button array is compared by its contents rather than by reference, and
 * both methods cover the same fields so equal options hash alike.
 */
package com.lc.base.view.dialog.dsl

import android.view.Gravity
import com.lc.base.BaseCommonBtnDialog
import com.lc.base.view.dialog.CommonDialog
import com.lc.base.view.dialog.entity.CheckboxBean
import com.lc.btl.image.impl.util.LcImageConfigDsl

/**
 * Defaults describe a cancelable, centered dialog with ratio 0.8, an empty title, HTML formatting
 * on, dimAmount 0, no cancel button and no buttons, list, checkbox or image.
 */
data class CommonDialogOptions(
        var cancelable: Boolean = true,
        var content: CharSequence? = null,
        var dialogRatio: Float = 0.8f,
        var contentSpan: CommonDialog.IContentSpan? = null,
        var title: CharSequence = "",
        var gravity: Int = Gravity.CENTER,
        var btns: Array<BaseCommonBtnDialog.DialogBtn>? = null,
        var listContent: ListContent? = null,
        var checkboxBean: CheckboxBean? = null,
        var imageUrl: String? = null,
        var config: LcImageConfigDsl? = null,
        var hasCancelBtn: Boolean = false,
        var onCancelListener: BaseCommonBtnDialog.OnCancelListener? = null,
        var htmlFormatEnable: Boolean = true,
        var dimAmount: Float = 0.0f,
) {

    // htmlFormatEnable and dimAmount are not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CommonDialogOptions

        if (cancelable != other.cancelable) return false
        if (content != other.content) return false
        if (dialogRatio != other.dialogRatio) return false
        if (contentSpan != other.contentSpan) return false
        if (title != other.title) return false
        if (gravity != other.gravity) return false
        // An Array's own equals compares identity, so contentEquals is used; two options holding
        // separate arrays with the same DialogBtn objects in the same order count as equal, while
        // a null array only equals null.
        if (btns != null) {
            if (other.btns == null) return false
            if (!btns.contentEquals(other.btns)) return false
        } else if (other.btns != null) return false
        if (listContent != other.listContent) return false
        if (checkboxBean != other.checkboxBean) return false
        if (imageUrl != other.imageUrl) return false
        if (config != other.config) return false
        if (hasCancelBtn != other.hasCancelBtn) return false
        if (onCancelListener != other.onCancelListener) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cancelable.hashCode()
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + dialogRatio.hashCode()
        result = 31 * result + (contentSpan?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + gravity
        // contentHashCode matches the contentEquals check above, so equal button arrays also give
        // equal hashes.
        result = 31 * result + (btns?.contentHashCode() ?: 0)
        result = 31 * result + (listContent?.hashCode() ?: 0)
        result = 31 * result + (checkboxBean?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (config?.hashCode() ?: 0)
        result = 31 * result + hasCancelBtn.hashCode()
        result = 31 * result + (onCancelListener?.hashCode() ?: 0)
        return result
    }
}
