/*
 * Holds one checkbox's checked state, label, optional image resource and image-click callback.
 */
package com.lc.base.view.dialog.entity

import android.view.View

data class CheckboxBean(var isChecked: Boolean, var checkContent:String,
                        var describeImageRes: Int = 0, var onImageSpanClickListener: ((View) -> Unit)? = null)
