package com.tellaza.configtoolmodule.ui

import androidx.recyclerview.widget.RecyclerView
import com.tellaza.configtoolmodule.entity.IOTDevInfo
import com.lc.lib.ui.adapter.CommonRecyclerViewAdapter

/**
 * The device list adapter of the IP tool screens. It keeps its own copy of the list it is given.
 */
abstract class CustomCommonRecyclerViewAdapter(recyclerView: RecyclerView?, layoutId: Int) :
    CommonRecyclerViewAdapter<IOTDevInfo>(recyclerView, layoutId) {

    fun getItem(position: Int): IOTDevInfo? = data.getOrNull(position)

    fun updateData(list: List<IOTDevInfo>) {
        data = ArrayList(list)
        notifyDataSetChanged()
    }

    /** Empties the rows; the caller redraws. */
    fun clearData() {
        data = ArrayList()
    }
}
