/*
 * Tints a Lottie animation with one color taken from a color resource. The constructor reads
 * colorRes from XML and treats the transparent color resource as meaning no tint. setColorRes
 * applies a color later. Both paths go through setLottieColor, which registers a color filter on
 * every layer.
 */
package com.lc.lib.ui.widget

import android.content.Context
import android.graphics.ColorFilter
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.lc.lib.ui.R

class CustomColorLottieView : LottieAnimationView {
    /**
     * R.color.transparent serves as the no-tint marker. The check compares resource ids, not color
     * values.
     */
    private var colorResId: Int = R.color.transparent


    /**
     * This is the only constructor, so code that creates the view must pass attrs, which may be
     * null.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomColorLottieView)
        colorResId = typedArray.getResourceId(R.styleable.CustomColorLottieView_colorRes, R.color.transparent)

        // 设置颜色
        if (colorResId != R.color.transparent) {
            setLottieColor(colorResId)
        }
        typedArray.recycle()
    }

    private fun setLottieColor(@ColorRes colorId: Int) {
        // 使用ColorStateList解析颜色
        val colorStateList = AppCompatResources.getColorStateList(context, colorId)
        // Throws if the resource resolves to no ColorStateList. defaultColor is the color for the
        // default state, so state-based colors are flattened to one.
        val color = colorStateList!!.defaultColor
        val filter = SimpleColorFilter(color)
        // "**" matches every key path in the composition, so the filter reaches all layers.
        val keypath = KeyPath("**")
        val callback = LottieValueCallback<ColorFilter>(filter)
        addValueCallback(keypath, LottieProperty.COLOR_FILTER, callback)
    }

    /**
     * Unlike the constructor, this applies the color even for R.color.transparent. invalidate asks
     * for a redraw with the new filter.
     */
    fun setColorRes(@ColorRes colorId: Int) {
        this.colorResId = colorId
        setLottieColor(colorResId)
        invalidate()
    }
}
