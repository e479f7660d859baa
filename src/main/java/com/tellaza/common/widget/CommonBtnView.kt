/*
 * Wraps a single inflated button in a LinearLayout and turns its clicks into a callback that
 * carries the button's resource id. Construction inflates the layout and wires the click listener,
 * so setTextDesc and the listener setter work right after creation. Clicks that arrive before a
 * listener is set reach only the analytics tracking.
 */
package com.tellaza.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.tellaza.common.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CommonBtnView : LinearLayout, View.OnClickListener {
    private lateinit var mBtnView: Button
    private var mOnCallBackClickListener: OnCallBackClickListener? = null
    interface OnCallBackClickListener {
        fun onCallBackClick(id: Int)
    }

    constructor(context: Context?, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }
    constructor(context: Context?) : super(context) {
        initView(context)
    }

    private fun initView(context: Context?) {
        // With attachToRoot true, inflate returns this view itself, so the lookup below searches
        // the children just added.
        val view = LayoutInflater.from(context).inflate(R.layout.common_btn_view, this, true)
        mBtnView = view.findViewById(R.id.common_btn)
        mBtnView.setOnClickListener(this)
    }

    fun setTextDesc(str: String) {
        mBtnView.text = str
    }

    /**
     * Holds one listener only; a later call replaces the earlier one.
     */
    fun setOnCallBackClickListener(listener: OnCallBackClickListener) {
        this.mOnCallBackClickListener = listener
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.common_btn -> {
                mOnCallBackClickListener?.onCallBackClick(R.id.common_btn)
            }
        }
        // Tracking runs after the callback, on every click, whether or not a listener was set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
