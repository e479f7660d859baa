/*
 * Makes a seek bar draw and take touch input vertically, with the lowest value at the bottom. It
 * measures and lays out as a horizontal bar with width and height swapped, then rotates the canvas
 * when drawing, so the superclass drawing works unchanged. Touches are handled here: the Y
 * position is turned into progress, and startDrag and stopDrag call the listener's tracking
 * callbacks. Inside a scrolling container a drag starts only after the finger moves past the touch
 * slop, so the parent can still scroll; elsewhere it starts on press.
 */
package com.lc.lib.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {

    /**
     * True between startDrag and stopDrag; decides whether a move updates progress or is still
     * checked against the slop.
     */
    public boolean dragging;

    public int touchSlop;

    /**
     * Y of the last press, recorded only in scrolling containers as the base for the slop check.
     */
    public float touchStartY;

    public SeekBar.OnSeekBarChangeListener seekBarListener;

    //是否在ScrollView等可滚动的布局中
    public boolean inScrollingContainer = false;

    /**
     * Added to the progress only when the touch falls inside the padded track, not when it is
     * clamped to either end.
     */
    public float progressOffset;

    public VerticalSeekBar(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    public final void disallowParentIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps a parent such as a ScrollView from taking over the gesture once dragging has
            // begun.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }


    public final boolean isInScrollingContainer() {
        return inScrollingContainer;
    }

    public final void startDrag() {
        dragging = true;
        if (seekBarListener != null) {
            seekBarListener.onStartTrackingTouch(this);
        }
    }

    public final void stopDrag() {
        dragging = false;
        if (seekBarListener != null) {
            seekBarListener.onStopTrackingTouch(this);
        }
    }

    public final void updateProgressFromTouch(MotionEvent event) {
        int height = getHeight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();
        int useH = height - top - bottom;
        // Example: height 200 with 10 px padding at top and bottom gives useH 180; a touch at Y
        // 100 gives percent (180 - 100 + 10) / 180 = 0.5, so with max 100 the progress is 50 plus
        // progressOffset.
        int myY = (int) event.getY();
        float offset = 0.0F;
        float percent;
        if (myY > height - bottom) {//小于后padding
            percent = 0.0F;
        } else if (myY < top) {//大于上padding
            percent = 1.0F;
        } else {
            offset = progressOffset;
            percent = (float) (useH - myY + top) / (float) useH;
        }
        int progress = (int) (offset + percent * getMax());
        setProgress(progress);

    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);//逆时针旋转90度
        canvas.translate(-getHeight(), 0);//向左移动Seekbar的高度

        // After the rotation and shift, the start of the horizontal drawing lies at the bottom of
        // the view, matching the bottom-up progress from updateProgressFromTouch.
        super.onDraw(canvas);
    }


    @Override
    public synchronized void onMeasure(int widthMeasureSpec,
                                       int heightMeasureSpec) {
        // Measuring with the specs swapped sizes the bar as if horizontal across the view's
        // height; the results are then swapped back so the view takes a tall shape.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing height as width lets the superclass lay out its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar does not consume the event, so it can go to other views.
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 如果在滚动布局中，只记录按下的位置
                if (isInScrollingContainer()) {
                    touchStartY = event.getY();
                } else {
                    setPressed(true);
                    invalidate();
                    startDrag();
                    updateProgressFromTouch(event);
                    disallowParentIntercept();
                    onSizeChanged(getWidth(), getHeight(), 0, 0);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // 如果已经开始拖动，改变进度
                if (dragging) {
                    updateProgressFromTouch(event);
                } else {
                    // 如果在可滚动的容器中(第一次触摸)，按下和移动事件可能表示这是一个手势。加入触摸范围检测。只有超过滑动范围才会拖动
                    if (Math.abs(event.getY() - touchStartY) > touchSlop) {
                        setPressed(true);
                        invalidate();
                        startDrag();
                        updateProgressFromTouch(event);
                        disallowParentIntercept();
                    }
                }
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;

            case MotionEvent.ACTION_UP:
                if (dragging) {
                    updateProgressFromTouch(event);
                    stopDrag();
                    setPressed(false);
                } else {
                    // 移动事件是在滚动容器中传递的，可以单击
                    startDrag();
                    updateProgressFromTouch(event);
                    stopDrag();
                }

                onSizeChanged(getWidth(), getHeight(), 0, 0);
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Cancel ends tracking without changing progress.
                    stopDrag();
                    setPressed(false);
                }
                invalidate();
                break;

            default:
                break;
        }

        // Every event is consumed while enabled, so the view keeps receiving the rest of the
        // gesture after the press.
        return true;
    }

    public void setInScrollingContainer(boolean inScrollingContainer) {
        this.inScrollingContainer = inScrollingContainer;
    }


    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(listener);
        // Kept here because startDrag and stopDrag notify the listener's tracking callbacks
        // directly.
        seekBarListener = listener;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Re-runs the swapped-size pass with the current size so the superclass recomputes its
        // drawing for the new progress; the touch handlers make the same call after each event.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
