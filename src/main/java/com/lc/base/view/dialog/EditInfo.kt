/*
 * Holds one dialog text input's settings: hint, starting text, private and clear flags, input
 * filters, and optional callbacks taking the dialog with a ClearPasswordEditText or a
 * ClearEditText.
 */
package com.lc.base.view.dialog

import android.text.InputFilter
import com.lc.btl.lf.view.IDialog
import com.lc.lib.ui.widget.ClearEditText
import com.lc.lib.ui.widget.ClearPasswordEditText

data class EditInfo(
    val hint: String?,
    val defaultContent: String? = null,
    val isPrivate: Boolean = false,
    val isClearVisible: Boolean = false,
    val filters: Array<InputFilter>? = null,
    val privateEditAction: ((IDialog, ClearPasswordEditText) -> Unit)? = null,
    val editAction: ((IDialog, ClearEditText) -> Unit)? = null
) {
    // Compares the filters by content; defaultContent takes no part in equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EditInfo

        if (hint != other.hint) return false
        if (isPrivate != other.isPrivate) return false
        if (isClearVisible != other.isClearVisible) return false
        // Null filters equal only null filters, so an empty array is not equal to null.
        if (filters != null) {
            if (other.filters == null) return false
            // contentEquals matches arrays of equal length whose elements are equal in order.
            if (!filters.contentEquals(other.filters)) return false
        } else if (other.filters != null) return false
        // Lambdas created separately compare unequal even when their bodies match.
        if (privateEditAction != other.privateEditAction) return false
        if (editAction != other.editAction) return false

        return true
    }

    /**
     * Hashes the same fields as equals, with filters hashed by content, so equal objects get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = hint?.hashCode() ?: 0
        result = 31 * result + isPrivate.hashCode()
        result = 31 * result + isClearVisible.hashCode()
        result = 31 * result + (filters?.contentHashCode() ?: 0)
        result = 31 * result + (privateEditAction?.hashCode() ?: 0)
        result = 31 * result + (editAction?.hashCode() ?: 0)
        return result
    }
}
