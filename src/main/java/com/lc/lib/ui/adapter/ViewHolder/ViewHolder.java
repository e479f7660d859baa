/*
 * getViewHolder returns a holder for one row layout, inflating and tagging a new one only when no
 * recycled view exists. findViewById caches child lookups per id.
 */
package com.lc.lib.ui.adapter.ViewHolder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
	public View rootView;
	public SparseArray<View> views;
	/**
	 * layoutId is used only when inflating; a non-null convertView must already carry a holder
	 * created here or the cast fails.
	 */
	public static ViewHolder getViewHolder(int layoutId ,View convertView, Context context, ViewGroup parent){
		if (convertView == null){
			ViewHolder viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
			convertView.setTag(viewHolder);
			viewHolder.rootView = convertView;
			viewHolder.views = new SparseArray<>();
			return viewHolder;
		} else {
			return (ViewHolder) convertView.getTag();
		}
	}

	public View findViewById(int id) {
		View view = views.get(id);
		if (view == null) {
			view = rootView.findViewById(id);
			views.put(id, view);
		}
		return view;
	}

	public View getView() {
		return rootView;
	}
}
