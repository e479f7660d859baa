/*
 * A NestedScrollView that stops claiming a touch gesture once the finger has moved sideways by
 * more than the system touch slop. Horizontal drags go to its children, while other moves keep the
 * normal handling.
 */
package com.tellaza.imouinstaller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

/**
 * 嵌套滑动
 */
public class MyNestedScrollView extends NestedScrollView {

    public int downX;
    public int downY;
    /**
     * Set from ViewConfiguration in every constructor and compared against raw screen coordinates.
     */
    public int mTouchSlop;
    public int moveY;
    public int moveX;

    public MyNestedScrollView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = (int) ev.getRawY();
                moveX = (int) ev.getRawX();
                // For example, with a slop of 8 px, a down at x 100 and a move to x 110 differ by
                // 10, so the view does not intercept that move.
                if (Math.abs(moveX - downX) > mTouchSlop){
                    return false;
                }
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }
}
