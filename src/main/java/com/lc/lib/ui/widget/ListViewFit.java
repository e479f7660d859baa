/*
 * Makes a ListView measure tall enough for all its rows instead of the height its parent offers.
 */
package com.lc.lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewFit extends ListView {
    public ListViewFit(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size within the 30 bits a MeasureSpec leaves for size,
        // and AT_MOST lets the list report its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public ListViewFit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewFit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
