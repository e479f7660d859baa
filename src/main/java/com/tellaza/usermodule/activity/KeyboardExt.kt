package com.tellaza.usermodule.activity

import android.content.Context
import android.view.View
import com.lc.stl.util.KeyboardUtils

/**
 * Closes the soft keyboard that the given input holds; the login, registration and
 * forgotten-password screens call it before they check their fields.
 */
fun closeKeyBord(view: View, context: Context) {
    KeyboardUtils.hideSoftInput(context, view)
}
