/*
 * A GridView measured at the full height of its content, so every row is laid out rather than
 * scrolled internally.
 */
package com.lc.lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容展开的GridView
 */
public class GridViewFit extends GridView {

    public GridViewFit(Context context) {
        super(context);
    }

    public GridViewFit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewFit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the size in the low 30 bits, so the largest int is shifted right by
        // two. AT_MOST with that size lets the grid take whatever height its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
