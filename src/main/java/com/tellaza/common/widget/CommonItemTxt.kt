/*
 * Builds a clickable text row with a title, a sub-title, a trailing arrow and a divider. The row's
 * height switches between 50dp and 70dp depending on whether its text wraps. Setters return this
 * for chaining. After a text change, a posted task reads the laid-out line counts and rewrites the
 * height of the row container. Every click on the container goes to the public
 * OnClickTxtCommmonListener field, which can be set through setOnClickCommonListener or by direct
 * assignment.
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
import com.tellaza.common.utils.photoutil.UIUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CommonItemTxt  : RelativeLayout, View.OnClickListener {
    private lateinit var mRl: RelativeLayout
    private lateinit var mTitle: TextView
    private lateinit var mSubTitle: TextView
    private lateinit var mLine: View
    private lateinit var mArrow: ImageView
    var mOnClickTxtCommmonListener: OnClickTxtCommmonListener? = null

    constructor(context: Context?) :super(context){
        initView(context)
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        initView(context)
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context?) {
        val view = LayoutInflater.from(context).inflate(R.layout.common_txt_view, this, true)
        mRl = view.findViewById(R.id.txt_rl)
        mTitle = view.findViewById(R.id.title_name)
        mSubTitle = view.findViewById(R.id.sub_title)
        mLine = view.findViewById(R.id.line)
        mArrow = view.findViewById(R.id.iv_next)
        mRl.setOnClickListener(this)
        // Paints the row background during construction, so a caller who wants another colour has
        // to set it after creating the view.
        mRl.setBackgroundColor(resources.getColor(R.color.N7))
    }

    fun getSubTitle(): String {
        return  mSubTitle.text.toString()
    }

    fun setArrowVisiable(value: Int): CommonItemTxt {
        mArrow.visibility = value
        return this
    }
    fun setLineColor(color: Int): CommonItemTxt {
        mLine.setBackgroundColor(color)
        return this
    }

    fun setLineVisiable(value: Int): CommonItemTxt {
        mLine.visibility =value
        return this
    }

    fun setOnClickCommonListener(listener: OnClickTxtCommmonListener) {
        this.mOnClickTxtCommmonListener = listener
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // There is no id check here because the row container is the only view given this
        // listener, so every tap on it reaches the callback.
        mOnClickTxtCommmonListener?.onClickTxtCommon()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun setSubTileVisiable(value: Int): CommonItemTxt {
        mSubTitle.visibility = value
        return this
    }
    /**
     * Changes the text without measuring the row height again; updateSubTitle also adjusts the
     * height.
     */
    fun setSubTitle(str: String): CommonItemTxt {
        mSubTitle.text = str
        return this

    }
    fun setSubTitleColor(color: Int): CommonItemTxt {
        mSubTitle.setTextColor(color)
        return this
    }
    fun setTxtTitle(str: String): CommonItemTxt {
        mTitle.text = str
        // lineCount stays 0 until the TextView has a layout, so the check is posted to run after
        // the new text has been laid out. Only the title is checked here: a two-line title gives
        // 70dp and a single line gives 50dp, even when the sub-title wraps.
        mTitle.post {
            if (mTitle.lineCount > 1) {
                // LayoutParams here resolves to RelativeLayout.LayoutParams, so the cast requires
                // the row's parent to be a RelativeLayout; any other parent type throws
                // ClassCastException.
                val params = mRl.layoutParams as LayoutParams
                params.height = UIUtils.dip2px(context, 70f )
                mRl.requestLayout()
            } else {
                val params = mRl.layoutParams as LayoutParams
                params.height = UIUtils.dip2px(context, 50f )
                mRl.requestLayout()
            }
        }
        return this
    }

    fun updateSubTitle(str: String): CommonItemTxt {
        mSubTitle.text = str
        mSubTitle.post {
            // If either text spans more than one line, the taller 70dp height is chosen. Whichever
            // of this call and setTxtTitle runs last decides the final height.
            if(mSubTitle.lineCount > 1 || mTitle.lineCount> 1) {
                val params = mRl.layoutParams as LayoutParams
                params.height = UIUtils.dip2px(context, 70f )
                mRl.requestLayout()
            } else {
                val params = mRl.layoutParams as LayoutParams
                params.height = UIUtils.dip2px(context, 50f )
                mRl.requestLayout()
            }
        }
        return this

    }

    interface OnClickTxtCommmonListener {
        fun onClickTxtCommon()
    }
}
