/*
 * Span that applies one Typeface both when drawing and when measuring, so line widths and breaks
 * match the drawn font.
 */
package com.tellaza.configtoolmodule.ui

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan(@JvmField val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.typeface = typeface
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = typeface
    }
}
