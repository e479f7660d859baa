/*
 * Shows read-only information by inflating six text views into a RelativeLayout and filling them
 * through fluent setters. Each setter writes one TextView and returns this, so a caller can chain
 * calls in any order, for example view.setTxtTitle(a).setSubTitle(b). All three constructors call
 * initView, so the lateinit fields are bound before any setter runs. A setter called twice keeps
 * only the last text.
 */
package com.tellaza.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.tellaza.common.R

class CommonInfoView : RelativeLayout {
    private lateinit var mTitle: TextView
    private lateinit var mSubTitle: TextView
    private lateinit var mDescName: TextView
    private lateinit var mPackageVersion: TextView
    private lateinit var mServiceName: TextView
    private lateinit var mServiceVersion: TextView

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
        // Inflating with attachToRoot true makes the layout's views children of this panel, so the
        // findViewById calls below find them by id.
        val view = LayoutInflater.from(context).inflate(R.layout.common_info_view, this, true)
        mTitle = view.findViewById(R.id.title_name)
        mSubTitle = view.findViewById(R.id.sub_title)
        mDescName = view.findViewById(R.id.desc_name)
        mPackageVersion = view.findViewById(R.id.package_version)
        mServiceName = view.findViewById(R.id.service_name)
        mServiceVersion = view.findViewById(R.id.service_version)
    }
    /**
     * Returns this so calls can be chained; the other setters follow the same pattern.
     */
    fun setTxtTitle(str: String) : CommonInfoView {
        mTitle.text = str
        return this
    }
    fun setSubTitle(str: String): CommonInfoView {
        mSubTitle.text = str
        return this
    }
    fun setTxtDescName(str: String) : CommonInfoView {
        mDescName.text = str
        return this
    }
    fun setTxtPackageVersion(str: String) : CommonInfoView {
        mPackageVersion.text = str
        return this
    }
    fun setTxtServiceName(str: String) : CommonInfoView {
        mServiceName.text = str
        return this
    }
    fun setTxtServiceVersion(str: String) : CommonInfoView {
        mServiceVersion.text = str
        return this
    }
}
