/*
 * Builds a clickable settings-style row from an icon, a title, a trailing arrow image and a split
 * line, inflated into a RelativeLayout. Only the inner row container gets the click listener. Its
 * taps go to a single OnCallBackClickListener, which takes no arguments, and are then reported to
 * the analytics auto-track helper. The class is open so it can be subclassed, and every
 * constructor binds the lateinit views before any setter can run.
 */
package com.tellaza.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tellaza.common.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

open class CommonItem  : RelativeLayout, View.OnClickListener {
    private lateinit var mItemRl: RelativeLayout
    private lateinit var mItemIv: ImageView
    private lateinit var mItemNext: ImageView
    private lateinit var mItemTv: TextView
    private lateinit var mLine: View
    private var mOnCallBackClickListener: OnCallBackClickListener? = null

    constructor(context: Context?, attributeSet: AttributeSet) :super(context, attributeSet){
        initView(context)
    }
    
    constructor(context: Context?) :super(context){
        initView(context)
    }

    private fun initView(context: Context?) {
        val view = LayoutInflater.from(context).inflate(R.layout.common_item_view, this, true)
        mItemRl = view.findViewById(R.id.item_rl)
        mItemIv = view.findViewById(R.id.iv_item)
        mItemTv = view.findViewById(R.id.tv_item)
        mLine = view.findViewById(R.id.item_split_line)
        mItemNext = view.findViewById(R.id.iv_item_next)
        mItemRl.setOnClickListener(this)
    }


    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when(v?.id) {
            // Only a tap whose view id is the row container reaches the callback; any other id
            // falls through to tracking alone.
            R.id.item_rl -> {
                mOnCallBackClickListener?.onCallBackClick()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


    fun setItemPic(resId: Int): Unit {
        mItemIv.setImageResource(resId)
    }

    fun setItemTitle(str: String): Unit {
        mItemTv.text = str
    }

    /**
     * Expects a View visibility constant such as View.GONE. Unlike the other setters, it returns
     * this for chaining.
     */
    fun setLineVisiable(value: Int): CommonItem {
        mLine.visibility = value
        return this
    }

    fun setNextPic(resId: Int): Unit {
        mItemNext.setImageResource(resId)
    }

    // 添加点击监听
    interface OnCallBackClickListener {
        fun onCallBackClick()
    }
    /**
     * Replaces any listener set earlier.
     */
    public fun setOnCallBackClickListener(listener: OnCallBackClickListener) {
        this.mOnCallBackClickListener = listener
    }

}
