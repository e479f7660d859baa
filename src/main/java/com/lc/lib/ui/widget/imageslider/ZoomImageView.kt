/*
 * A PhotoView that passes every touch event to one optional listener before normal dispatch, so
 * the slider can follow raw gestures. setOnSingleFlingListener only stores that listener.
 */
package com.lc.lib.ui.widget.imageslider

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.github.chrisbanes.photoview.PhotoView

class ZoomImageView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PhotoView(context, attrs, defStyleAttr) {
	private var gestureListener: OnImageGestureListener? = null

	/**
	 * The listener sees each event, including moves and extra pointers, before PhotoView handles
	 * it.
	 */
	override fun dispatchTouchEvent(event: MotionEvent): Boolean {
		gestureListener?.onMotionEventChange(event)
		return super.dispatchTouchEvent(event)
	}

	/**
	 * 设置手势监听器
	 */
	interface OnImageGestureListener {
		fun onMotionEventChange(ev: MotionEvent)

	}

	fun setOnSingleFlingListener(onImageGestureListener: OnImageGestureListener) {
		gestureListener = onImageGestureListener
	}
}
