/*
 * Draws a notice badge over a TextView's normal content: a filled circle or rounded rectangle with
 * a centred number. Colours, sizes and the starting text come from the NoticeImageView attributes;
 * updatePaints copies them into the paints and caches the font metrics that onDraw uses to place
 * the text baseline. onDraw picks the badge shape from the length of numberText and positions it
 * from the view's width alone.
 */
package com.lc.lib.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lc.lib.ui.R;

public class NoticeTextView extends AppCompatTextView {

    /**
     * 数字显示的文本大小
     */
    public float numberTextSize = 0;
    /**
     * 数字显示的文本颜色
     */
    public int numberTextColor = Color.WHITE;
    /**
     * 显示圆圈的大小
     */
    public float circleSize = 0;
    /**
     * 显示圆圈的颜色
     */
    public int circleColor = Color.RED;
    /**
     * 圆圈是否只显示点，不显示文本
     */
    public boolean circle = false;

    public TextPaint textPaint;
    public Paint circlePaint;
    public Paint innerPaint;

    /**
     * Cached by updatePaints from the text paint's font metrics and used for the baseline in
     * onDraw.
     */
    public float textBottom;
    public float textHeight;

    public String numberText;


    public NoticeTextView(Context context) {
        this(context, null);
    }

    public NoticeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.NoticeImageView);

        numberText = ta.getString(R.styleable.NoticeImageView_noticeText);
        numberTextSize = ta.getDimension(R.styleable.NoticeImageView_noticeTextSize, numberTextSize);
        numberTextColor = ta.getColor(R.styleable.NoticeImageView_noticeTextColor, numberTextColor);
        circleSize = ta.getDimension(R.styleable.NoticeImageView_noticeCircleSize, circleSize);
        circleColor = ta.getColor(R.styleable.NoticeImageView_noticeCircleColor, circleColor);

        ta.recycle();

        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setStyle(Paint.Style.FILL);

        updatePaints();
    }

    /**
     * Every setter calls this, so the cached metrics stay in step with numberTextSize.
     */
    private void updatePaints() {
        textPaint.setTextSize(numberTextSize);
        textPaint.setColor(numberTextColor);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textBottom = fontMetrics.bottom;
        textHeight = fontMetrics.bottom - fontMetrics.top;
        circlePaint.setColor(circleColor);
        innerPaint.setColor(Color.WHITE);
    }

    /**
     * Rounds to nearest for positive values: 8dp at density 2 gives 16px.
     */
    public int dip2px(float dpValue) {
        Context context = getContext();
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public int getCircleColor() {
        return circleColor;
    }

    public float getCircleSize() {
        return circleSize;
    }

    public int getNumberTextColor() {
        return numberTextColor;
    }

    public float getNumberTextSize() {
        return numberTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //为了方便计算和观看，我单独创建变量表示TextView的宽度和高度
        float width = getWidth() * 0.66f;
        float height = getWidth() * 0.26f;

        //这里有讲究的：为了使得canvas.drawText()中传递的height为baseline的值，也就是为了使得文字居中效果更佳，这里加上这个计算操作
        float y = height + textHeight * 1.0f / 2 - textBottom;
        // numberText is null when the attribute is missing; isEmpty covers that case as well.
        if ("0".equals(numberText) || TextUtils.isEmpty(numberText)) {
            // nothing to draw for a zero or empty number
        } else if (numberText.length() < 2) {
            canvas.drawCircle(width, height, circleSize, circlePaint);
            canvas.drawText(numberText, width, y, textPaint);
        } else if (numberText.length() == 2) {
            float cornerRadius = 15;

            RectF rect = new RectF();
            rect.left = width - dip2px(8f);
            rect.top = height - dip2px(6f);
            rect.right = width + dip2px(8f);
            rect.bottom = height + dip2px(6f);
            canvas.drawRoundRect(rect, dip2px(cornerRadius), dip2px(cornerRadius), circlePaint);

            canvas.drawText(numberText, width, y, textPaint);
        } else {
            // Three or more characters are shown as "99+" on a circle 3dp larger than circleSize.
            canvas.drawCircle(width, height, circleSize + dip2px(3f), circlePaint);
            canvas.drawText("99+", width, y, textPaint);
        }
        // The circle flag, set only through setCircle, adds a dot 10px right of the centre with
        // 70% of circleSize as radius, drawn over any badge.
        if (circle) {
            canvas.drawCircle(width + 10, height, (float) (circleSize * 0.7), circlePaint);
        }

        postInvalidate();

    }


    /**
     * Each setter only updates the field and the paints; the new value shows on the next onDraw.
     */
    public void setCircle(boolean circle) {
        this.circle = circle;
        updatePaints();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        updatePaints();
    }

    public void setCircleSize(float circleSize) {
        this.circleSize = circleSize;
        updatePaints();
    }

    public void setNumberText(String numberText) {
        this.numberText = numberText;
        updatePaints();
    }

    public void setNumberTextColor(int numberTextColor) {
        this.numberTextColor = numberTextColor;
        updatePaints();
    }

    public void setNumberTextSize(float numberTextSize) {
        this.numberTextSize = numberTextSize;
        updatePaints();
    }
}
