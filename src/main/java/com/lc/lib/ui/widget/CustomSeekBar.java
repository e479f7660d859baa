/*
 * A FrameLayout whose first child serves as a thumb, dragged with ViewDragHelper along a
 * horizontal track of evenly spaced positions. onDraw paints a grey track between insets of half
 * the thumb width, plus an orange segment from the start up to the selected position. Touches go
 * to the drag helper; when the thumb is released, DragCallback snaps it to the nearest position,
 * while select() places it from code. Both paths store selectedIndex, report it to the Adapter and
 * request a redraw, and the Adapter's count sets how many positions there are.
 */
package com.lc.lib.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.view.MotionEventCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 自定义SeekBar组件
 */

public class CustomSeekBar extends FrameLayout {
    /**
     * Gives the number of positions and receives each selection; while null, fixed fallback counts
     * are used instead.
     */
    public Adapter adapter;
    public ViewDragHelper dragHelper;
    public View thumb;
    /**
     * Index of the selected position; 0 draws no orange segment.
     */
    public int selectedIndex = 0;
    public float strokeWidth;
    public float secondaryStrokeWidth;

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSeekBar(Context context) {
        super(context);
        init();
    }

    public final void init() {
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        secondaryStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, dm);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Number of gaps between positions: an adapter with 5 positions gives 4.
        int gradationNum = adapter == null ? 10 : adapter.getCount() - 1;
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        if (thumb == null) {
            super.onDraw(canvas);
            return;
        }
        // The track is inset by half the thumb width so the thumb's centre can reach both ends: a
        // 400 px view with a 40 px thumb gives a track from 20 to 380.
        float seekBarStart = (float) (thumb.getWidth() / 2);
        float seekBarEnd = (float) (getWidth() - thumb.getWidth() / 2);
        // With 4 gaps in that example, each gap is 90 px.
        float gradationInterval = (seekBarEnd - seekBarStart) / gradationNum;
        float seekBarYPos = (float) (getHeight() / 2) - strokeWidth / 2;

        //绘制整根seekBar
        Paint paint = new Paint();
        paint.setColor(0xffbbbbbb);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(seekBarStart, seekBarYPos, seekBarEnd, seekBarYPos, paint);

        //绘制已选中的seekBar
        if (selectedIndex>0 && isEnabled()) {
            paint.setColor(0xffff8600);
            // selectedIndex 2 in that example colours the track from 20 to 200.
            canvas.drawLine(seekBarStart, seekBarYPos, seekBarStart + gradationInterval * selectedIndex, seekBarYPos, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child becomes the thumb; with no children thumb stays null and onDraw
        // skips the track.
        if (getChildCount() > 0) {
            thumb = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        // Up or cancel resets the helper and lets the event pass; for other events the helper
        // decides whether to take over the gesture.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the move and up events coming so the helper can finish the drag.
        return true;
    }

    public void select(int index) {
        this.selectedIndex = index;
        if (adapter != null) {
            adapter.onSelect(index);
        }
        int count = adapter == null ? 10 : adapter.getCount();
        if (thumb != null) {
            int thumbSibling = thumb.getWidth() / 2;
            // thumbSibling and the final subtraction cancel, so left is gap times index: with a
            // 400 px view, a 40 px thumb and 5 positions the gap is (400 - 20 - 20) / 4 = 90, and
            // index 2 puts the left edge at 180 and the centre at 200; count 1 avoids dividing by
            // zero.
            int left = thumbSibling + (count == 1 ? 0 : (getWidth() - thumb.getWidth() / 2 - thumbSibling) / (count - 1)) * index - thumb.getWidth() / 2;
            thumb.layout(left, thumb.getTop(), left + thumb.getWidth(), thumb.getBottom());
        }
        // With one position there is nothing to drag, so disabling also makes tryCaptureView
        // refuse the thumb and onDraw skip the orange segment.
        if (count == 1) {
            this.setEnabled(false);
        } else {
            this.setEnabled(true);
        }
        // postInvalidate also works when select is called off the UI thread.
        postInvalidate();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Drags can only begin while the bar is enabled.
            if(isEnabled()) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            final int leftBound = getPaddingLeft();
            final int rightBound = getWidth() - child.getWidth();

            // The left edge may not go below the left padding and the right edge may not pass the
            // view's right side.
            final int newLeft = Math.min(Math.max(left, leftBound), rightBound);

            return newLeft;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            super.onViewCaptured(capturedChild, activePointerId);
            // Marks the thumb selected for the length of the drag; onViewReleased clears it.
            capturedChild.setSelected(true);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Here count is the number of gaps, not positions.
            int count = adapter == null ? 10 : adapter.getCount() - 1;
            super.onViewReleased(releasedChild, xvel, yvel);
            releasedChild.setSelected(false);
            int middle = releasedChild.getLeft() + releasedChild.getWidth() / 2;
            int left = releasedChild.getWidth() / 2;
            int gradationInterval = count == 0 ? 0 : (getWidth() - releasedChild.getWidth() / 2 - left) / count;
            int selectedIndex = CustomSeekBar.this.selectedIndex;
            int resultLeft = releasedChild.getLeft();
            boolean res = false;
            // Finds the gap holding the thumb's centre and snaps to its nearer end, ties going to
            // the lower index: with gaps of 90 from 20, a centre at 250 falls in the third gap
            // [200, 290], is 40 from 290 and 50 from 200, so it snaps to index 3 with left 270.
            for (int i = 0; i < count; i++) {
                if (middle >= left && middle <= left + gradationInterval) {
                    if ((float) Math.abs(middle - left) <= Math.abs(middle - (left + gradationInterval))) {
                        resultLeft = left - releasedChild.getWidth() / 2;
                        selectedIndex = i;
                    } else {
                        resultLeft = left + gradationInterval - releasedChild.getWidth() / 2;
                        selectedIndex = i + 1;
                    }
                    res = true;
                    break;
                }
                left += gradationInterval;
            }
            // If no gap holds the centre, as when rounding leaves pixels past the last gap, a bar
            // with an adapter selects its last position and resultLeft keeps the dropped position.
            if (!res && adapter != null) {
                selectedIndex = adapter.getCount() - 1;
            }
            // The thumb jumps to the snapped spot through layout instead of being animated there.
            releasedChild.layout(resultLeft, releasedChild.getTop(), resultLeft + releasedChild.getWidth(), releasedChild.getBottom());
            CustomSeekBar.this.selectedIndex = selectedIndex;
            if (adapter != null) {
                adapter.onSelect(CustomSeekBar.this.selectedIndex);
            }
            postInvalidate();
        }
    }

    /**
     * getCount is the number of positions; onSelect gets the chosen index from select() and from
     * each drag release.
     */
    public static abstract class Adapter {
        public abstract int getCount();

        public abstract void onSelect(int position);
    }
}
