/*
 * An EditText that covers its default rendering with a grey frame, a white fill and five divider
 * lines splitting the width into six equal cells, then draws one black dot per typed character,
 * centred in successive cells. The dot radius is fixed at construction as 6 dp converted to pixels
 * through the default display metrics.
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

public class CustomPayEdit extends EditText {
    public float dotRadius;

    public CustomPayEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDotRadius();
    }

    public CustomPayEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDotRadius();
    }

    public CustomPayEdit(Context context) {
        super(context);
        initDotRadius();
    }

    public final void initDotRadius() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // 6 dp becomes 6 px at density 1.0 and 12 px at density 2.0.
        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, dm);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Paint paint = new Paint();
        paint.setColor(0xffd7d7d7);
        paint.setStrokeWidth(1);
        // Solid grey fill under the white block below, which is inset by 1 px so only a 1 px grey
        // edge remains.
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);

        paint.setColor(0xffececec);
        // 分六格绘制分格线
        int lineNum = 6;
        // Integer division: a 605 px view gives 100 px cells, leaving 5 px after the sixth cell.
        int splitWidth = getWidth() / lineNum;
        int xOffset = splitWidth;
        // Five lines for six cells, at x = 100 through 500 in that example.
        for (int i = 1; i <= lineNum - 1; i++) {
            canvas.drawLine(xOffset, 1, xOffset, getHeight() - 1, paint);
            xOffset += splitWidth;
        }
        // 绘制密码小圆点
        int cipherNum = getText().toString().length();
        int circleXOffset = splitWidth / 2;
        int circleYOffset = getHeight() / 2;
        paint.setColor(Color.BLACK);
        // Dots start at the first cell's centre (50 px there) and step one cell width per
        // character.
        for (int i = 1; i <= cipherNum; i++) {
            canvas.drawCircle(circleXOffset, circleYOffset, dotRadius, paint);
            circleXOffset += splitWidth;
        }
    }
}
