/*
 * Backs a list widget with a mutable list of items and, by default, a single row layout. getView
 * inflates a row only when no recycled view is given. It attaches a ViewHolderFactory as that
 * row's tag and reads the tag back on reuse, then passes holder and position to the subclass's
 * renderView. The holder caches child lookups by view id, so each id is searched once per inflated
 * row. Among the list-changing methods, only clear calls notifyDataSetChanged; the others leave
 * that to the caller.
 */
package com.lc.lib.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lc.btl.lf.view.IPageAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class LfListAdapter<T> extends BaseAdapter implements IPageAdapter<T> {

	/**
	 * getData hands out this same list, so outside changes to it change what the adapter shows.
	 */
	public List<T> items;
	public int layoutId;
	public Context context;

	public LfListAdapter(Context context) {
		this.context = context;
		items = new ArrayList<>();
	}

	public LfListAdapter(Context context, int layoutId) {
		this(context);
		this.layoutId = layoutId;
	}

	public void add(T object) {
		items.add(object);
	}

	@Override
	public void addAll(Collection<? extends T> collection) {
		items.addAll(collection);
	}

	@Override
	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	public Context getContext() {
		return context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public List<T> getData() {
		return items;
	}

	@Override
	public int getDataCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public T getItem(int position) {
		// Out-of-range positions yield null rather than throwing, and getItemViewType(int) passes
		// that null on.
		if (position >= 0 && position < items.size()) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift when items are inserted or removed.
		return position;
	}

	/**
	 * Every item maps to type 0, matching BaseAdapter's default of one view type.
	 */
	public int getItemViewType(T t) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T item = getItem(position);
		ViewHolderFactory viewHolderFactory;
		// A recycled row is assumed to carry the holder set below; the cast on reuse depends on
		// every row having been inflated here.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(getViewId(position), parent, false);
			viewHolderFactory = new ViewHolderFactory(this, convertView);
			convertView.setTag(viewHolderFactory);
		} else {
			viewHolderFactory = (ViewHolderFactory) convertView.getTag();
		}

		renderView(viewHolderFactory, position);

		return convertView;
	}

	/**
	 * Returns layoutId for every position; only the two-argument constructor sets it.
	 */
	public int getViewId(int position) {
		return layoutId;
	}

	@Override
	public boolean isDataEmpty() {
		return getDataCount() <= 0;
	}

	public void removeAtPosition(int position) {
		// Positions at or past the end are ignored.
		if (items != null && position < items.size()) {
			items.remove(position);
		}
	}

	public void removeItem(T item) {
		if (items != null)
			items.remove(item);
	}

	/**
	 * clear notifies the list before the new items are added.
	 */
	public void setData(Collection<? extends T> collection) {
		clear();
		if (collection != null)
			addAll(collection);
	}

	public boolean setItem(int position, T item) {
		if (items != null && position < items.size()) {
			items.set(position, item);
			return true;
		}
		return false;
	}

	public void addAll(T[] items) {
		this.items.addAll(Arrays.asList(items));
	}

	@Override
	public int getItemViewType(int position) {
		return getItemViewType(getItem(position));
	}

	public void addAll(int index, Collection<T> collection) {
		items.addAll(index, collection);
	}

	public void setData(T... items) {
		clear();
		if (items != null)
			addAll(items);
	}

	public abstract void renderView(ViewHolderFactory holder, int position);

	public void setData(List<? extends T> items) {
		clear();
		if (items != null) {
			addAll(items);
		}
	}

	public static class ViewHolderFactory {
		public View convertView;
		public LfListAdapter adapter;
		public SparseArray<View> views;

		public ViewHolderFactory(LfListAdapter adapter, View convertView) {
			this.adapter = adapter;
			this.convertView = convertView;
			this.views = new SparseArray<>();
		}

		/**
		 * The unchecked cast lets callers assign straight to the widget type they expect; a wrong
		 * type fails where the result is assigned.
		 */
		public <T extends View> T findViewById(int id) {
			return (T) findViewById(id, null);
		}

		public LfListAdapter getAdapter() {
			return adapter;
		}

		public Context getContext() {
			return convertView != null ? convertView.getContext() : null;
		}

		public View getConvertView() {
			return convertView;
		}

		public ViewGroup.LayoutParams getLayoutParams() {
			return convertView.getLayoutParams();
		}

		public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
			this.convertView.setLayoutParams(layoutParams);
		}

		/**
		 * The listener runs only when the id is not yet cached, so one-time setup such as click
		 * handlers happens once per inflated row rather than on every bind.
		 */
		public View findViewById(int id, InitViewListener listener) {
			View view = views.get(id);
			if (view == null) {
				view = convertView.findViewById(id);
				views.put(id, view);
				if (listener != null) {
					listener.firstInitView(view);
				}
			}
			return view;
		}
	}

	public interface InitViewListener {
		void firstInitView(View view);
	}
}
