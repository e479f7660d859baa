/*
 * Shows countries as rows built from item_region_view, each with its country name. When
 * showTimeZone(true) is set, the phone prefix is shown before the name. The row whose country code
 * matches curCountryCode gets colour c10 and a checkbox drawable on its right. A tap passes the
 * row's code, name and phoneMark to regionClickListener. Neither showTimeZone nor
 * setCurCountryCode triggers a refresh, so their effect appears only on rows bound afterwards, for
 * example after setRegionData.
 */
package com.tellaza.usermodule.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.tellaza.base.adapter.CommonAdapter
import com.tellaza.base.adapter.ViewHolder
import com.tellaza.common.regionbean.RegionBean
import com.tellaza.usermodule.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RegionAdapter(context: Context, data: ArrayList<RegionBean.ModuleList>) : CommonAdapter<RegionBean.ModuleList>(context, data, -1) {

    /**
     * When true, a row reads "+" + phonePrefix + two spaces + name, so prefix "44" gives "+44  "
     * followed by the name.
     */
    private var isTimeZone = false

    /**
     * Must be assigned before any row is tapped, or the click handler throws.
     */
    lateinit var regionClickListener: RegionClickListener

    /**
     * While this is empty, no row is marked.
     */
    private var curCountryCode = ""

    fun setCurCountryCode(mCurCountryCode: String) {
        curCountryCode = mCurCountryCode
    }

    @JvmName("setRegionData")
    fun setRegionData(data: ArrayList<RegionBean.ModuleList>) {
        mData.clear()
        mData.addAll(data)

        notifyDataSetChanged()
    }

    fun showTimeZone(isShow: Boolean) {
        isTimeZone = isShow
    }

    override fun bindData(holder: ViewHolder, data: RegionBean.ModuleList, position: Int) {
        val textView = holder.getView<TextView>(R.id.region_name)
        if (isTimeZone) {
            textView.setText("+"
                    + data.phonePrefix + "  " + data.getCountryName())
        } else {
            textView.setText(data.getCountryName())
        }

        // On the first bind of each view, its original text colours are saved in the tag. Later
        // binds of the recycled view restore those colours from the tag.
        if (textView.tag == null) {
            textView.tag = textView.textColors
        }
        // Only an exact match of the row's country code with a non-empty curCountryCode marks that
        // row.
        if (curCountryCode.isNotEmpty() && data.getCountryCode().equals(curCountryCode)) {
            val drawable: Drawable = mContext.resources.getDrawable(R.drawable.common_btn_checkbox_l)
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            textView.setTextColor(mContext.resources.getColor(R.color.c10))
            textView.setCompoundDrawables(null,null,drawable,null)
        } else {
            // Undoes the marking, so a recycled view that once showed the selected country does
            // not keep the c10 colour or the checkbox.
            textView.setTextColor(textView.tag as ColorStateList)
            textView.setCompoundDrawables(null,null,null,null)
        }
        // The handler is rebound on every bind, so a tap reports the currently bound entry's code,
        // name and phoneMark.
        holder.getView<LinearLayout>(R.id.region_item).setOnClickListener {
            regionClickListener.onRegionClickListener(data.getCountryCode(), data.getCountryName(),data.phoneMark)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val topView = inflaterView(R.layout.item_region_view, parent)

        return ViewHolder(topView)
    }

    fun inflaterView(mLayoutId: Int, parent: ViewGroup): View {
        // mInflater may be null, and then an empty View stands in so that onCreateViewHolder still
        // gets a row.
        var itemView: View? = mInflater?.inflate(mLayoutId, parent, false)
        if (itemView == null) {
            itemView = View(parent.context)
        }

        return itemView
    }

    interface RegionClickListener {
        fun onRegionClickListener(code: String, name: String,phoneMark:String)
    }

}
