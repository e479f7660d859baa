/*
 * RecyclerView holder that caches child views by id and sends clicks on the whole item to an
 * optional listener, together with the adapter position at the time of the click. Each click is
 * also passed to the Sensors Data auto-tracking helper, whether or not a listener is set.
 */
package com.lc.lib.ui.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 公共的视图持有者
 */

public class CommonRecyclerViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;
    public View convertView;
    public SparseArray<View> viewCache;

    /**
     * @param recyclerView      列表
     * @param itemView          项布局
     * @param clickListener     响应事件监听
     */
    public CommonRecyclerViewHolder(final RecyclerView recyclerView,final View itemView, final CommonRecyclerViewAdapter.RecylerViewItemClickListener clickListener) {
        super(itemView);
        this.recyclerView=recyclerView;

        convertView=itemView;
        viewCache=new SparseArray<>();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The listener is called only when the clicked view has the item view's id, and
                // only if one was given.
                if (view.getId() == itemView.getId()) {
                    if(clickListener!=null) {
                        clickListener.onRecylerViewItemClick(CommonRecyclerViewHolder.this.recyclerView, itemView, getAdapterPosition());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * First lookup of an id searches the item view and caches the result, null included; later
     * lookups use the cache.
     */
    public <T extends View> T findViewById(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            viewCache.put(viewId, view);
        }

        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }
}
