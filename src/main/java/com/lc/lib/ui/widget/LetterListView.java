/*
 * Draws a vertical index strip of letters and reports which letter a finger is over. onDraw spaces
 * the entries evenly and stores the cell height. dispatchTouchEvent uses that height to give the
 * listener a y offset for the touched letter. selectedIndex links the two and marks the letter
 * drawn bold until the touch ends.
 */
package com.lc.lib.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lc.lib.ui.R;
import com.lc.lib.ui.helper.UIHelper;

public class LetterListView extends View {

    public OnTouchingLetterChangedListener listener;

    /**
     * Slot 0 is an empty string, so the first letter's baseline is one cell below the top; the
     * touch code never reports slot 0 because it requires an index above 0.
     */
    public String[] letters = {"", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Set only by onDraw, so it is 0 before the first draw, and the listener then gets a y of 0.
     */
    public int cellHeight;
    /**
     * -1 means no letter is highlighted.
     */
    public int selectedIndex = -1;
    public Paint paint = new Paint();

    public LetterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // Maps touch height to a slot whose glyph sits above its baseline: height 560, y 300 gives
        // 300/560*28 + 1 = 16, which is "P". Touches above the view give 0 or less and touches
        // below overshoot, and the range check below drops both.
        final int index = (int) (y / getHeight() * letters.length + 1);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener fires only when the finger enters a new slot. selectedIndex changes
                // only when a listener is set, so without one no letter is ever highlighted.
                if (oldChoose != index) {
                    if (listener != null && index > 0 && index < letters.length) {
                        // x is the device width minus this view's width; y is cellHeight times the
                        // index, the baseline at which onDraw placed that letter.
                        listener.onTouchingLetterChanged(letters[index], UIHelper.getDeviceWidth(getContext()) - getWidth(), cellHeight * index);
                        selectedIndex = index;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedIndex = -1;
                invalidate();
                // Release or cancel clears the highlight. Every event returns true, so this view
                // consumes all touches it receives.
                return true;
        }
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();

        // Splits the height into 2n-1 half-cells so the n baselines fit. With height 560 and 28
        // entries that is 1120/55, or 20 px in integer math.
        cellHeight = height * 2 / (2 * letters.length - 1);


        for (int i = 0; i < letters.length; i++) {
            paint.setColor(UIHelper.getColor(R.color.color7));
            paint.setTextSize(getContext().getResources().getDimension(R.dimen.font28));
            paint.setAntiAlias(true);
            if (i == selectedIndex) {
                paint.setColor(UIHelper.getColor(R.color.color2));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = cellHeight * i;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Resetting clears the color and bold set for the selected letter, so they do not
            // carry over; every style is set again on the next pass.
            paint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s, int x, int y);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterListView(Context context) {
        super(context);
    }
}
