/*
 * Draws a half-ring gauge across the top of the view, with a gradient foreground arc, a round knob
 * at the arc's current end, and a caption centered near the bottom. setProgress stores the target
 * and starts a one-second decelerating ValueAnimator from 0 to that target. Each animation update
 * writes nowPro through setNowPro and calls postInvalidate, and onDraw draws from nowPro rather
 * than progress. onSizeChanged must run before the first onDraw, because it creates the oval that
 * both arcs and the knob path are built on. Every constructor sets mContext before calling
 * initAttrs, which reads resources through it.
 */
package com.tellaza.common.utils.progressutils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.tellaza.common.R;

public class SemicircleProgress extends View {

    private Paint outPaint, innerPaint;
    private RectF oval;
    private int viewWidth, viewHeight;

    /**
     * max is the divisor for both the sweep angle and the knob position, so it must be non-zero.
     */
    private int max = 100;
    private int progress = 0;
    public int durationTime = 0;
    public String text = "";
    private ValueAnimator animator;
    private Paint mCirclePaint;
    private Paint mTextPaint;

    /**
     * Inset in pixels between the view's edges and the arc's bounding square.
     */
    private int roundWidth = 35;
    private int mCircleRadius = (int) dp2px(5);

    private float[] pos = new float[2];
    private int nowPro = 0;//当前动画进度

    /**
     * Static setter that the animator's update listener uses to write the displayed progress.
     */
    public static void setNowPro(SemicircleProgress progress, int pro){
        progress.nowPro = pro;
    }



    private Context mContext;

    /**
     * Multiplies by screen density and adds 0.5, so callers that cast to int round to the nearest
     * pixel: 5 dp at density 2.75 gives 13.75 + 0.5, which truncates to 14.
     */
    public float dp2px(float value) {
        float scale = getResources().getDisplayMetrics().density;
        return (value * scale + 0.5f);
    }
    //初始化画笔和数据
    private void initAttrs(@Nullable AttributeSet attrs, Context context) {

        outPaint = new Paint();
        outPaint.setColor(mContext.getResources().getColor(R.color.progress_out_color));
        outPaint.setAntiAlias(true);
        outPaint.setStyle(Paint.Style.STROKE);
        outPaint.setStrokeCap(Paint.Cap.ROUND);// 圆角
        // The background stroke is 8 dp and the foreground stroke 10 dp, so the progress arc
        // slightly overhangs the track on both sides.
        outPaint.setStrokeWidth(dp2px(8));//改变粗细


        innerPaint = new Paint();
        innerPaint.setColor(mContext.getResources().getColor(R.color.progress_inner_color));
        innerPaint.setAntiAlias(true);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStrokeCap(Paint.Cap.ROUND);// 圆角
        innerPaint.setStrokeWidth(dp2px(10));

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mContext.getResources().getColor(R.color.C1));
        mTextPaint.setTextSize(dp2px(16));

        mTextPaint.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"fonts/HarmonyOS_Sans_Bold.ttf"));

    }



    //更换不同的构造方法
    public SemicircleProgress(Context context) {
        super(context);
        this.mContext = context;
        initAttrs(null, context);
    }


    public SemicircleProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initAttrs(attrs, context);
    }

    public SemicircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initAttrs(attrs, context);

    }


    public SemicircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initAttrs(attrs, context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //矩形
        viewWidth = w;
        viewHeight = h;
        oval = new RectF();
        // The bottom is computed from the width, so the bounds are a square; for a width of 300,
        // the square runs from 35 to 265 and is centered at (150, 150), matching centerX and
        // centerY in onDraw.
        oval.left = roundWidth;
        oval.top = roundWidth;
        oval.right = viewWidth - roundWidth;
        oval.bottom = viewWidth - roundWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制圆弧
        Path path = new Path();
        // An arc from 180 degrees sweeping 180 traces the upper half clockwise from the left end
        // to the right end; the same path is measured later to place the knob.
        path.arcTo(oval, 180, 180);
        //背景
        canvas.drawPath(path, outPaint);

        //设置渐变色
        int centerX = getWidth()/2;//x圆心
        // The center's y is taken from the width as well, because the oval is a square sized by
        // the width.
        int centerY = getWidth()/2;//y圆心

        //扫描渲染
        Shader mShader = new SweepGradient(centerX,centerY,
                mContext.getResources().getColor(R.color.C3),
                mContext.getResources().getColor(R.color.progress_inner_color));
        // The shader is rebuilt on every draw. The sweep below uses integer math: nowPro 50 of 100
        // gives 90 degrees, and fractions are truncated.
        innerPaint.setShader(mShader);
        //前景
        canvas.drawArc(oval, 180, nowPro * 180 / max, false, innerPaint);

        //外圆
        mCirclePaint = new Paint();
        // The knob is three layers at the same point: a blur-coloured ring with stroke 13 and a
        // white ring with stroke 11, both of radius mCircleRadius, so the white covers all but the
        // outer edge of the first; a filled dot of radius 8 px goes on top.
        mCirclePaint.setColor(mContext.getResources().getColor(R.color.blur_color));
        mCirclePaint.setStrokeWidth(13);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        PathMeasure measure = new PathMeasure(path, false);
        // The distance along the half-arc is length times nowPro / max, so 50 of 100 puts the knob
        // at the top of the arc; pos receives its x and y.
        measure.getPosTan(measure.getLength() * nowPro / max, pos, null);
        canvas.drawCircle(pos[0], pos[1], mCircleRadius, mCirclePaint);
        //内圆
        mCirclePaint = new Paint();
        mCirclePaint.setColor(Color.WHITE);// 白色
        mCirclePaint.setStrokeWidth(11);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        measure = new PathMeasure(path, false);
        measure.getPosTan(measure.getLength() * nowPro / max, pos, null);
        canvas.drawCircle(pos[0], pos[1], mCircleRadius, mCirclePaint);
        //内部小圆
        mCirclePaint = new Paint();
        mCirclePaint.setColor(mContext.getResources().getColor(R.color.C1));
        mCirclePaint.setStrokeWidth(8);
        mCirclePaint.setStyle(Paint.Style.FILL);
        measure = new PathMeasure(path, false);
        measure.getPosTan(measure.getLength() * nowPro / max, pos, null);
        canvas.drawCircle(pos[0], pos[1], 8, mCirclePaint);

        //绘制文字
        //文字位置固定在底部居中
        float mTxtWidth = mTextPaint.measureText(text);
        // The baseline sits 20 px above the bottom, and x subtracts half the measured text width
        // from the horizontal center.
        canvas.drawText(text, viewWidth / 2 - mTxtWidth / 2, viewHeight - 20, mTextPaint);
    }

    /**
     * The new max takes effect only on the next redraw, because no invalidate is issued here.
     */
    public void setMax(int max) {
        this.max = max;
    }
    /**
     * progress holds the target value, while the drawing follows nowPro as it is animated toward
     * that target.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        setProgressDraw(progress);
    }

    public void setDurationTime(int time) {
        this.durationTime = time;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public int getDurationTime() {
        return durationTime;
    }

    public String getText() {
        return text;
    }

    /**
     * 进度条动画
     */
    private void setProgressDraw(int progress) {
        // Cancelling first keeps two animators from writing nowPro at the same time; each call
        // restarts the animation from 0, not from the currently shown value.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(0, progress);
        // The duration is fixed at 1000 ms.
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setNowPro(SemicircleProgress.this, (int) animation.getAnimatedValue());
                postInvalidate();
            }
        });
        animator.start();
    }
}
