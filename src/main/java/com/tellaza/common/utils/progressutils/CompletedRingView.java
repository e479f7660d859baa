/*
 * Draws a small circular progress indicator made of a full background ring, a gradient arc that
 * grows clockwise from twelve o'clock in proportion to mProgress out of mTotalProgress, and an
 * icon bitmap at a fixed offset. The constructor runs initAttrs for sizes and colours and then
 * initVariable, which builds the paints from those values, so that order matters. setProgress
 * stores the value and schedules a redraw. onDraw recomputes the center from the current view size
 * on every pass.
 */
package com.tellaza.common.utils.progressutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.tellaza.common.R;
import com.tellaza.common.utils.photoutil.UIUtils;

public class CompletedRingView extends View {

    private int mXCenter;
    private int mYCenter;
    private float mRadius;//整体圆的半径
    private float mRingRadius;//最外层的渐变分圆环半径
    private Paint mCirclePaint;
    private Paint mTextPaint;
    private Paint mRingPaint;
    private Paint mRingPaintBg;
    private int mCircleColor;
    private int mRingColor;//圆环的颜色
    private int mRingBgColor;//圆环背景的颜色
    private int mProgress;
    private float mTxtHeight;
    private float mTxtWidth;
    private int mTotalProgress = 100;//最大progress
    SweepGradient sweepGradient;
    private Bitmap mCmBitmap;
    private int mBitmapWidth;
    private int mBitmapMargin;
    private Rect mDestRect;
    private float mStrokeWidth;
    RectF oval;

    public CompletedRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initVariable();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        mRadius = UIUtils.dip2px(context, 11);
        mStrokeWidth= UIUtils.dip2px(context,2.4f);
        mCircleColor = Color.TRANSPARENT;
        mRingColor = getResources().getColor(R.color.c93);
        mRingBgColor = getResources().getColor(R.color.c96);
        // The ring is centered half a stroke outside mRadius, so the stroke's inner edge meets the
        // circle's edge; with 11 dp and 2.4 dp this gives 12.2 dp, and the stroke covers 11 to
        // 13.4 dp.
        mRingRadius = mRadius + mStrokeWidth / 2;
        // The icon is positioned from the view's top-left corner, not from the center.
        mBitmapMargin = UIUtils.dp2px(getContext(), 18F);
        mBitmapWidth = UIUtils.dp2px(getContext(), 13F);
    }

    public void setText(String str){
    }

    /**
     * No clamping is done: values above mTotalProgress sweep past a full turn, and zero or below
     * draws no arc; postInvalidate lets this be called off the UI thread.
     */
    public void setProgress(int progress){
        mProgress = progress;
        postInvalidate();
    }

    /**
     * Must run after initAttrs, because the paints copy mStrokeWidth, mRadius and the colours set
     * there.
     */
    private void initVariable() {
        oval = new RectF();
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);

        mRingPaintBg = new Paint();
        mRingPaintBg.setAntiAlias(true);
        mRingPaintBg.setColor(mRingBgColor);
        mRingPaintBg.setStyle(Paint.Style.STROKE);
        mRingPaintBg.setStrokeWidth(mStrokeWidth);

        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(mRingColor);
        mTextPaint.setTextSize(mRadius / 2);

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Line height in pixels is descent minus ascent, rounded up.
        mTxtHeight = (int) Math.ceil(fm.descent - fm.ascent);
        mCmBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.home_summary);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // The center is taken from the current size on each draw, so it follows layout changes.
        mXCenter = getWidth() / 2;
        mYCenter = getHeight() / 2;

        //画整个圆
        canvas.drawCircle(mXCenter, mYCenter, mRadius, mCirclePaint);

        //画背景圆环
        RectF oval = new RectF();
        // The bounds are the square of side 2 * mRingRadius around the center, the same square the
        // progress arc uses below.
        oval.left = mXCenter - mRingRadius;
        oval.top = mYCenter - mRingRadius;
        oval.right = (mXCenter - mRingRadius) + mRingRadius * 2;
        oval.bottom = (mYCenter - mRingRadius) + mRingRadius * 2;
        canvas.drawArc(oval, 0, 360, false, mRingPaintBg);//绘制圆环

        //画圆环
        if(mProgress > 0) {
            this.oval.left = mXCenter - mRingRadius;
            this.oval.top = mYCenter - mRingRadius;
            this.oval.right = (mXCenter - mRingRadius) + mRingRadius * 2;
            this.oval.bottom = (mYCenter - mRingRadius) + mRingRadius * 2;
            // The gradient is built once, on the first draw with positive progress, using the
            // center at that moment, and is reused afterwards.
            if(sweepGradient == null) {
                int[] colorsStroke = {mRingColor, getResources().getColor(R.color.c94), mRingColor};
                // The colour stops are mRingColor at the start, c94 halfway, and mRingColor again
                // from 95% of the turn to the end.
                float[] positions = {0f, 0.5f, 0.95f};
                sweepGradient = new SweepGradient(mXCenter, mYCenter, colorsStroke, positions);
                Matrix matrix = new Matrix();
                // A SweepGradient starts at three o'clock; rotating it -90 degrees about the
                // center moves its start to twelve o'clock, where the arc begins.
                matrix.setRotate(-90, mXCenter, mYCenter);
                sweepGradient.setLocalMatrix(matrix);
                mRingPaint.setShader(sweepGradient);
            }
            // The sweep is the progress fraction of 360 degrees: 25 of 100 gives 90, a quarter
            // ring clockwise from the top.
            canvas.drawArc(this.oval, -90, (mProgress / (float)mTotalProgress) * 360, false, mRingPaint);
        }

        // The destination square spans mBitmapMargin to mBitmapMargin + mBitmapWidth on both axes,
        // and the whole bitmap is scaled into it because the source rect is null.
        mDestRect = new Rect(mBitmapMargin, mBitmapMargin, mBitmapMargin + mBitmapWidth, mBitmapMargin + mBitmapWidth);
        canvas.drawBitmap(mCmBitmap, null, mDestRect, mRingPaint);
    }
}
