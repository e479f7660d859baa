/*
 * Shows a settings-style row with a title, a subtitle and a divider line, inflated from
 * parent_txt_view into this layout. Every constructor runs initView before any setter can run,
 * which binds the lateinit children and makes the whole row container clickable. A tap anywhere on
 * that container calls the single OnClickTxtCommmonListener with no arguments. Setting the
 * subtitle also schedules a change to the row's height based on how many lines the text wraps to,
 * and the setters return the view for chaining.
 */
package com.tellaza.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.tellaza.common.R
import com.tellaza.common.utils.photoutil.UIUtils

class ParentInfoItemTxt : RelativeLayout, View.OnClickListener {

    /**
     * While this is null, taps on the row do nothing.
     */
    var mOnClickTxtCommmonListener: OnClickTxtCommmonListener? = null

    private lateinit var mTitle: TextView
    private lateinit var mSubTitle: TextView
    private lateinit var mLine: View
    private lateinit var mRl: RelativeLayout

    interface OnClickTxtCommmonListener{
        fun onClickTxtCommon()
    }
    constructor(context: Context?): super(context) {
        initView(context)
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    fun setOnClickCommonListener(listener: OnClickTxtCommmonListener){
        mOnClickTxtCommmonListener = listener
    }

    private fun initView(context: Context?){
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.parent_txt_view, this,true)
        mRl = view.findViewById(R.id.txt_rl)
        mTitle = view.findViewById(R.id.title_name)
        mSubTitle = view.findViewById(R.id.sub_title)
        mLine = view.findViewById(R.id.line)
        mRl.setOnClickListener(this)
    }

    /**
     * Only the row container registers this listener, so v is not inspected.
     */
    override fun onClick(v: View?) {
        mOnClickTxtCommmonListener?.onClickTxtCommon()
    }

    fun setTxtTitle(str:String):ParentInfoItemTxt{
        mTitle.text = str
        return this
    }

    fun setSubTitle(str:String):ParentInfoItemTxt{
        mSubTitle.text = str
        // Taller row once the subtitle wraps onto more than one line
        mSubTitle.post(Runnable {
            // The check runs inside post so that it happens after the new text is laid out; read
            // immediately, lineCount could still reflect the old text. For example, text that
            // wraps to 2 lines sets the height to 70dp converted to pixels by UIUtils.dip2px, and
            // a single line sets it to 50dp.
            if (mSubTitle.lineCount > 1){
                // The cast assumes that mRl's layout params are RelativeLayout params and throws
                // ClassCastException otherwise; the new height takes effect only after
                // requestLayout.
                var params = mRl.layoutParams as LayoutParams
                params.height = UIUtils.dip2px(context, 70f)
                mRl.requestLayout()
            }else{
                var params = mRl.layoutParams as LayoutParams
                params.height = UIUtils.dip2px(context, 50f)
                mRl.requestLayout()
            }
        })
        return this
    }

    /**
     * Behaves the same as setSubTitle, including the deferred height check.
     */
    fun updateSubTitle(str:String):ParentInfoItemTxt{
        mSubTitle.text = str
        mSubTitle.post(Runnable {
            if (mSubTitle.lineCount > 1){
                var params = mRl.layoutParams as LayoutParams
                params.height = UIUtils.dip2px(context, 70f)
                mRl.requestLayout()
            }else{
                var params = mRl.layoutParams as LayoutParams
                params.height = UIUtils.dip2px(context, 50f)
                mRl.requestLayout()
            }
        })
        return this
    }

    /**
     * Returns the text currently shown, whichever subtitle setter set it.
     */
    fun getSubTitle():String{
        return mSubTitle.text.toString()
    }

    fun setSubTileVisiable(vb: Int):ParentInfoItemTxt{
        mSubTitle.visibility = vb
        return this
    }

    fun setSubTitleColor(color: Int): ParentInfoItemTxt {
        mSubTitle.setTextColor(color)
        return this
    }

    fun setLineVisiable(vb: Int):ParentInfoItemTxt{
        mLine.visibility = vb
        return this
    }

    /**
     * color is a packed ARGB int applied as the divider's background.
     */
    fun setLineColor(color: Int):ParentInfoItemTxt{
        mLine.setBackgroundColor(color)
        return this
    }

}
