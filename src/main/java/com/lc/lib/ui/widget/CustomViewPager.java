/*
 * A ViewPager that sets its height to that of its tallest attached page and can be frozen: while
 * noScroll is set it stops intercepting touches and ignores every scrollTo call.
 */
package com.lc.lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 内容自适应的ViewPager
 */

public class CustomViewPager extends ViewPager {
    public boolean noScroll = false;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    /*
	 * 禁止滑动时不拦截触摸事件，交给子view处理
	 */

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(event);
    }

    /*
     * 这个方法主要是确保viewpager能够正常显示尽可能大的那个子view
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each page is measured with no height limit to find its natural height, using the
            // pager's own width spec.
            child.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height)
                height = h;
        }
        // Only pages attached as children at measure time count, and with no children the pager
        // gets height 0.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
                MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    /*
     * 禁止Viewpager滑动
     */
    @Override
    public void scrollTo(int x, int y) {
        // Skipping scrollTo keeps the content where it is, whatever asks for the scroll.
        if (noScroll)
            return;
        super.scrollTo(x, y);
    }
}
