/*
 * An EditText that paints its own face over the default rendering: a grey frame with a white fill,
 * three divider lines that split the width into four equal cells, and one black dot per typed
 * character, centred in the cells from left to right. The dot radius is converted from 6 dp to
 * pixels once, at construction, so draw only reads it.
 */
package com.lc.lib.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.EditText;

public class CustomIdcardEdit extends EditText {
    public float dotRadius;

    public CustomIdcardEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDotRadius();
    }

    public CustomIdcardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDotRadius();
    }

    public CustomIdcardEdit(Context context) {
        super(context);
        initDotRadius();
    }

    public final void initDotRadius() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // 6 dp is 6 px at density 1.0 and 18 px at density 3.0.
        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, dm);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Paint paint = new Paint();
        // 绘制边框
        paint.setColor(0xffd7d7d7);
        paint.setStrokeWidth(1);
        // Paint fills by default, so this is a solid grey block; the white block inset by 1 px
        // drawn next leaves a 1 px grey frame and covers what super.draw rendered.
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);

        paint.setColor(0xffececec);
        // 分四格绘制分格线
        int lineNum = 4;
        // Integer division: a 403 px wide view gives 100 px cells, and the 3 px remainder sits
        // after the last cell.
        int splitWidth = getWidth() / lineNum;
        int xOffset = splitWidth;
        // Three lines for four cells, at x = 100, 200 and 300 in that example.
        for (int i = 1; i <= lineNum - 1; i++) {
            canvas.drawLine(xOffset, 1, xOffset, getHeight() - 1, paint);
            xOffset += splitWidth;
        }

        // 绘制密码小圆点
        int cipherNum = getText().toString().length();
        int circleXOffset = splitWidth / 2;
        int circleYOffset = getHeight() / 2;
        paint.setColor(Color.BLACK);
        // Each character adds a dot one cell width to the right of the last, starting at the first
        // cell's centre (50 px in that example).
        for (int i = 1; i <= cipherNum; i++) {
            canvas.drawCircle(circleXOffset, circleYOffset, dotRadius, paint);
            circleXOffset += splitWidth;
        }
    }
}
