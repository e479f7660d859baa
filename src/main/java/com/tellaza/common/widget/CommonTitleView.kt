/*
 * Builds a reusable title bar by inflating common_title_view into itself and keeping references to
 * its back icon, title, right-hand text, two right icons and container. Every constructor runs
 * initView, so the lateinit child references are set before any setter can run. Taps on the back
 * icon, the right text and both right icons all go to onClick, which passes the tapped child's id
 * to the single OnClickCommonTitle listener. Most setters take a View visibility constant along
 * with the content, and return the view itself so calls can be chained.
 */
package com.tellaza.common.widget

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tellaza.common.R

class CommonTitleView : RelativeLayout , View.OnClickListener{

    private lateinit var mBack : ImageView
    private lateinit var mTitle : TextView
    private lateinit var mTitleRight : TextView
    private lateinit var mImg1 : ImageView
    private lateinit var mImg2 : ImageView
    private lateinit var mRlTitle : RelativeLayout
    /**
     * Receives the id of whichever child was tapped; while it is null, taps are ignored.
     */
    var mOnClickCommonTitle: OnClickCommonTitle? = null

    interface OnClickCommonTitle{
        fun callTitleBack(id: Int)
    }

    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    /**
     * Inflates with attachToRoot set to true, so the layout's children become children of this
     * view and findViewById on the returned view searches this bar's own children.
     */
    fun initView(context: Context?){
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.common_title_view, this,true)
        mBack = view.findViewById(R.id.com_title_back)
        mTitle = view.findViewById(R.id.title)
        mTitleRight = view.findViewById(R.id.right_title)
        mImg1 = view.findViewById(R.id.right_img1)
        mImg2 = view.findViewById(R.id.right_img2)
        mRlTitle = view.findViewById(R.id.rl_common_title)
        mBack.setOnClickListener(this)
        mTitleRight.setOnClickListener(this)
        mImg1.setOnClickListener(this)
        mImg2.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Each branch passes the tapped child's resource id, so one callback can tell the back
        // icon, right text and either icon apart by comparing against R.id values.
        when(v?.id){
            R.id.com_title_back->{
                mOnClickCommonTitle?.callTitleBack(R.id.com_title_back)
            }R.id.right_img1->{
                mOnClickCommonTitle?.callTitleBack(R.id.right_img1)
            }R.id.right_img2->{
                mOnClickCommonTitle?.callTitleBack(R.id.right_img2)
            }R.id.right_title->{
                mOnClickCommonTitle?.callTitleBack(R.id.right_title)
            }
        }
    }

    /**
     * Typeface.defaultFromStyle returns the default typeface in that style, so any custom font
     * family set on the title is replaced.
     */
    fun setTitleBold(isBold: Boolean){
        if (isBold){
            mTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }else{
            mTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    fun setOnClickCommonTitle(listener: OnClickCommonTitle){
        mOnClickCommonTitle = listener
    }

    /**
     * vb is a View visibility constant such as View.VISIBLE or View.GONE, and it is applied before
     * the text is set.
     */
    fun setTitle(title: String,vb:Int): CommonTitleView {
        mTitle.visibility = vb
        mTitle.text = title
        return this
    }

    fun setTitle(title: SpannableString,vb:Int): CommonTitleView {
        mTitle.visibility = vb
        mTitle.text = title
        return this
    }

    fun setTitleRight(title: String,vb:Int): CommonTitleView {
        mTitleRight.visibility = vb
        mTitleRight.text = title
        return this
    }

    fun setTitleColor(color: Int): CommonTitleView {
        mTitle.setTextColor(color)
        return this
    }

    fun setTitleRightTextSize(size: Float): CommonTitleView {
        mTitleRight.textSize = size
        return this
    }

    fun setTitleTextSize(size: Float): CommonTitleView {
        mTitle.textSize = size
        return this
    }

    fun setBackImg(resId: Int,vb:Int): CommonTitleView {
        mBack.visibility = vb
        mBack.setImageResource(resId)
        return this
    }

    /**
     * The argument goes to setBackgroundResource, so it must be a resource id, such as a color or
     * drawable resource, and not a packed color int; unlike the other setters, this one returns
     * nothing.
     */
    fun setBackground(color: Int){
        mRlTitle.setBackgroundResource(color)
    }

    fun setRightImg1(resId: Int,vb:Int): CommonTitleView {
        mImg1.visibility = vb
        mImg1.setImageResource(resId)
        return this
    }

    fun setRightImg2(resId: Int,vb:Int): CommonTitleView {
        mImg2.visibility = vb
        mImg2.setImageResource(resId)
        return this
    }

    /**
     * Applies one visibility to both right icons at once and leaves their images unchanged.
     */
    fun setRightImgVis(vb:Int): CommonTitleView {
        mImg1.visibility = vb
        mImg2.visibility = vb
        return this
    }
}
