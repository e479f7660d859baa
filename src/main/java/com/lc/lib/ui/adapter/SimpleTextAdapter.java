/*
 * Shows strings, one per row, in the platform's simple_list_item_1 layout.
 */
package com.lc.lib.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lc.lib.ui.R;
import com.lc.lib.ui.helper.UIHelper;

import java.util.List;

public class SimpleTextAdapter extends LfListAdapter<String> {
	public SimpleTextAdapter(Context context, List<String> strings) {
		super(context, android.R.layout.simple_list_item_1);
		setData(strings);
	}

	public SimpleTextAdapter(Context context, String[] strings) {
		super(context, android.R.layout.simple_list_item_1);
		setData(strings);
	}

	@Override
	public void renderView(ViewHolderFactory holder, int position) {
		// Color and background are reapplied on every bind, so recycled rows keep the same
		// styling.
		TextView tv1 = holder.findViewById(android.R.id.text1);
		tv1.setTextColor(UIHelper.getColor(R.color.color5));
		tv1.setBackgroundResource(R.drawable.item_selector);
		tv1.setText(getItem(position));
	}

}
