/*
 * Converts dp and sp sizes to pixels by multiplying by the display metrics' density or font-scaled
 * density.
 */
package com.tellaza.configtoolmodule.utils

import android.content.res.Resources

object UIUtils {

    fun dp2px(resources: Resources, dpValue: Float): Float {
        // For example, 16 dp at density 2.0 gives 32.0 px, returned as an unrounded Float.
        val scale = resources.displayMetrics.density
        return dpValue * scale
    }

    fun sp2px(resources: Resources, spValue: Float): Float {
        val fontScale = resources.displayMetrics.scaledDensity
        return spValue * fontScale
    }
}
