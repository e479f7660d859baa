package com.tellaza.common.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup

/**
 * Status bar handling: dark status bar text, and room above a screen's top view for the status
 * bar when the content is drawn under it.
 */
class StatusBarUtil {
    companion object {

        /** Dark text and icons on a light status bar. */
        fun darkMode(activity: Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val decor = activity.window.decorView
                decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }

        /** Pads the view at the top by the status bar height, growing a fixed height to match. */
        fun setPaddingSmart(context: Context, view: View) {
            val height = statusBarHeight(context)
            val lp = view.layoutParams
            if (lp != null && lp.height > 0) {
                lp.height += height
            }
            view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
        }

        /** Moves the view down by the status bar height. */
        fun setMargin(context: Context, view: View) {
            val lp = view.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.topMargin += statusBarHeight(context)
                view.layoutParams = lp
            }
        }

        private fun statusBarHeight(context: Context): Int {
            val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        }
    }
}
