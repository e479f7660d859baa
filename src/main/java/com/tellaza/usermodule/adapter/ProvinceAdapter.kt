/*
 * Shows province entries as rows built from item_region_view, each with its province name, and
 * passes a tapped row's entry to provinceClickListener. setProvinceData replaces the rows held in
 * CommonAdapter's mData and then refreshes the list. onCreateViewHolder builds each row through
 * inflaterView, and bindData fills it in and attaches its click handler. provinceClickListener
 * must be assigned before the first tap, because the click handler reads it directly.
 */
package com.tellaza.usermodule.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.tellaza.base.adapter.CommonAdapter
import com.tellaza.base.adapter.ViewHolder
import com.tellaza.common.regionbean.ProvinceBean
import com.tellaza.usermodule.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ProvinceAdapter(context: Context, data: ArrayList<ProvinceBean.ModuleList>) : CommonAdapter<ProvinceBean.ModuleList>(context, data, -1) {

    /**
     * lateinit: if a row is tapped before this is assigned, reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var provinceClickListener: ProvinceClickListener

    @JvmName("setProvinceData")
    fun setProvinceData(data: ArrayList<ProvinceBean.ModuleList>) {
        // Clears before adding, so the new list replaces earlier rows instead of being appended to
        // them.
        mData.clear()
        mData.addAll(data)

        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: ProvinceBean.ModuleList, position: Int) {
        val textView = holder.getView<TextView>(R.id.region_name)
        textView.setText(data.provinceName)

        val linearLayout = holder.getView<LinearLayout>(R.id.region_item)
        // A new handler is attached on every bind, so a recycled row always reports the entry it
        // currently shows.
        linearLayout.setOnClickListener {
            provinceClickListener.onProvinceClickListener(data)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val topView = inflaterView(R.layout.item_region_view, parent)

        return ViewHolder(topView)
    }

    fun inflaterView(mLayoutId: Int, parent: ViewGroup): View {
        // mInflater may be null, and then inflate is never called.
        var itemView: View? = mInflater?.inflate(mLayoutId, parent, false)
        if (itemView == null) {
            // Falls back to an empty View so that a ViewHolder can still be built.
            itemView = View(parent.context)
        }

        return itemView
    }

    interface ProvinceClickListener {
        fun onProvinceClickListener(data: ProvinceBean.ModuleList)
    }
}
