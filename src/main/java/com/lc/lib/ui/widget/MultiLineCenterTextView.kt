/*
 * Centers the lines of a multi-line TextView as a block by widening equal left and right padding
 * after each draw. The padding set in XML is saved when the view is built. onDraw measures the
 * widest laid-out line; with more than one line it sets padding and multiGravity, and with a
 * single line it restores the saved padding. Each text change also restores the saved padding, so
 * the next layout starts from it.
 */
package com.lc.lib.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

class MultiLineCenterTextView : AppCompatTextView {

    /**
     * When false, onDraw leaves padding and gravity untouched.
     */
    private var autoHeightEnabled = true
    private var multiGravity = Gravity.START
    /**
     * Captured after the superclass constructor finishes, so this holds the padding from XML or
     * style.
     */
    private val basePaddingLeft = paddingLeft
    private val basePaddingRight = paddingRight
    /**
     * While the superclass constructor runs, Kotlin fields still hold JVM defaults. This flag then
     * reads false, so onTextChanged calls made during that time skip the padding reset.
     */
    private val basePaddingReady = true
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)


    fun setAutoHeightEnable(autoHeightEnable: Boolean) {
        this.autoHeightEnabled = autoHeightEnable
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        if (basePaddingReady) setPadding(basePaddingLeft, paddingTop, basePaddingRight, paddingBottom)
    }

    fun setMultiGravity(gravity: Int) {
        this.multiGravity = gravity
        invalidate()
    }


    /**
     * Returns the widest line in pixels, rounded up. With no layout yet, lineCount is 0 and the
     * result is 0.
     */
    private fun getMaxContentWidthMultiLine(): Int {
        val text = text
        if (TextUtils.isEmpty(text)) return 0
        val paint = paint

        var maxWidth = 0
        for (i in 0 until lineCount) {
            val lineStart = layout.getLineStart(i)
            val lineEnd = layout.getLineEnd(i)
            val lineText = text.subSequence(lineStart, lineEnd).toString()

            val lineWidth = ceil(paint.measureText(lineText)).toInt()
            maxWidth = maxWidth.coerceAtLeast(lineWidth)
        }
        return maxWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (autoHeightEnabled) {
            // Uses the width between the saved paddings, not the current ones, so padding added by
            // an earlier draw does not shrink it.
            val width = width - basePaddingLeft - basePaddingRight
            val contentWidth = getMaxContentWidthMultiLine()
            // Centers the block of lines with equal side padding. E.g. with 300px available, no
            // padding and a widest line of 200, each side gets 50. The next draw measures against
            // the original padding again, so the padding stays 50.
            val paddingVe = (width - contentWidth) / 2
            val paddingRes = paddingVe + basePaddingLeft
            // Gravity changes only for multi-line text; a single line keeps its gravity and gets
            // the saved side padding back.
            if (lineCount > 1) {
                gravity = multiGravity
                setPadding(paddingRes, paddingTop, paddingRes, paddingBottom)
                Log.e("global-base", "paddingRes=$paddingRes")
            } else {
                setPadding(basePaddingLeft, paddingTop, basePaddingRight, paddingBottom)
            }
        }
    }

}
