/*
 * Caps a RecyclerView's height at a limit read from XML as rvMaxHeight, given in dp. The
 * constructor converts that value to pixels once. onMeasure lets RecyclerView measure normally and
 * then clips the height.
 */
package com.lc.lib.ui.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView

class MaxHeightRecyclerView : RecyclerView {

    private var maxHeight = 0
    /**
     * The attribute is read raw under this namespace URI rather than through a styleable. A
     * missing attribute gives 0.
     */
    private var namespaceUri = "http://schemes.android.com/apk/res/com.mm.android.mobilecommon"

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        maxHeight = dpToPx(attrs.getAttributeIntValue(namespaceUri, "rvMaxHeight", 0))
    }


    /**
     * Uses the system display metrics. For example, 200 dp at density 2.0 gives 400 px.
     */
    fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(), Resources.getSystem().displayMetrics
        ).toInt()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        // 0 means no limit. A measured height of 600 px with a 400 px cap is stored as 400 px, and
        // the width is kept.
        if (maxHeight > 0 && measuredHeight > maxHeight) {
            setMeasuredDimension(measuredWidth, maxHeight)
        }
    }
}
