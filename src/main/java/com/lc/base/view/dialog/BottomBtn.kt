/*
 * Holds a button label and an optional click handler that takes the dialog. The label defaults to
 * the ck_cancel string resource.
 */
package com.lc.base.view.dialog

import com.lc.base.BaseDialogFragment
import com.lc.base.R
import com.lc.stl.helper.ContextHelper

data class BottomBtn(
    val text:String = ContextHelper.getString(R.string.ck_cancel),
    val clickListener:((BaseDialogFragment)->Unit)? = null,
)
