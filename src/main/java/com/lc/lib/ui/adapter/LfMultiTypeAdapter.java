/*
 * Maps each item to one of several row layouts by the index its getViewType returns.
 * addItemLayoutId must register the layouts before use, since getViewId and getViewTypeCount read
 * layoutIds directly. getView looks up the item's layout id, inflates only when no recycled row is
 * given, and stores the holder in the row's tag under that layout id. renderView in the subclass
 * then fills the row through the holder's cached child lookups.
 */
package com.lc.lib.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;

import com.lc.btl.lf.view.IPageAdapter;
import com.lc.btl.lf.view.IViewType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class LfMultiTypeAdapter<T extends IViewType> extends BaseAdapter implements IPageAdapter<T> {

	public List<T> items;
	/**
	 * Indexed by view type and null until the first addItemLayoutId call.
	 */
	public List<Integer> layoutIds;
	public Context context;

	public LfMultiTypeAdapter(Context context) {
		this.context = context;
		items = new ArrayList<>();
	}

	public void add(T object) {
		items.add(object);
	}

	@Override
	public final void addAll(Collection<? extends T> collection) {
		items.addAll(collection);
	}

	/**
	 * Call order fixes the mapping: after adding A then B, an item whose getViewType is 1 inflates
	 * B.
	 */
	public void addItemLayoutId(@LayoutRes int layoutId) {
		if (layoutIds == null) {
			layoutIds = new ArrayList<>();
		}
		layoutIds.add(layoutId);
	}

	@Override
	public final void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	public final Context getContext() {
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
		// Same as getCount, since items is never null here.
		return getCount();
	}

	/**
	 * getViewType must return 0 to layoutIds.size() - 1; a null item from an out-of-range position
	 * fails here.
	 */
	public int getItemViewType(T t) {
		return t.getViewType();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// Resolved first because it also serves as the tag key below.
		int viewId = getViewId(position);

		// the holder is tagged under the layout id of the item's view type
		ViewHolderFactory viewHolderFactory;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(viewId, parent, false);
			viewHolderFactory = new ViewHolderFactory(this, convertView);
			// The layout id is a resource id, so it is valid as a keyed tag; reuse reads back with
			// the same key and relies on the recycled row having that item's type.
			convertView.setTag(viewId, viewHolderFactory);
		} else {
			viewHolderFactory = (ViewHolderFactory) convertView.getTag(viewId);
		}

		renderView(viewHolderFactory, position);

		return convertView;
	}

	public int getViewId(int position) {
		// For example, type 2 with two layouts registered throws IndexOutOfBoundsException.
		return layoutIds.get(getItemViewType(position));
	}

	@Override
	public int getViewTypeCount() {
		return layoutIds.size();
	}

	@Override
	public boolean isDataEmpty() {
		// BaseAdapter.isEmpty reports whether getCount is zero.
		return super.isEmpty();
	}

	public void removeAtPosition(int position) {
		if (items != null && position < items.size()) {
			items.remove(position);
		}
	}

	public void removeItem(T item) {
		if (items != null)
			items.remove(item);
	}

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

	/**
	 * The array is wrapped, not copied element by element, before being appended.
	 */
	public final void addAll(T[] items) {
		this.items.addAll(Arrays.asList(items));
	}

	@Override
	public T getItem(int position) {
		if (position >= 0 && position < items.size()) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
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
		public LfMultiTypeAdapter adapter;
		public SparseArray<View> views;

		public ViewHolderFactory(LfMultiTypeAdapter adapter, View convertView) {
			this.adapter = adapter;
			this.convertView = convertView;
			this.views = new SparseArray<>();
		}

		/**
		 * Same lookup and caching as the two-argument form, with no first-use setup.
		 */
		public <T extends View> T findViewById(int id) {
			return findViewById(id, null);
		}

		public LfMultiTypeAdapter getAdapter() {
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
		 * The view cache means repeated binds of a recycled row skip the tree search.
		 */
		public <T extends View> T findViewById(int id, InitViewListener listener) {
			View view = views.get(id);
			if (view == null) {
				view = convertView.findViewById(id);
				views.put(id, view);
				if (listener != null) {
					listener.firstInitView(view);
				}
			}
			return (T) view;
		}
	}

	public interface InitViewListener {
		void firstInitView(View view);
	}
}
