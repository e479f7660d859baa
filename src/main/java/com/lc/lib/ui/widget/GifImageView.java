/*
 * Plays an animated GIF by drawing android.graphics.Movie frames in onDraw, and falls back to
 * normal ImageView drawing when no movie is loaded. The setGifResource overloads decode the movie
 * and request layout. onMeasure then fits the movie to a screen-width unit and the measure limits,
 * and stores the scale that drawFrame uses. Each unpaused draw picks the frame from elapsed uptime
 * and schedules the next draw only while visible is set. The loop therefore stops when the view,
 * window or screen is hidden, and the visibility callbacks restart it.
 */
package com.lc.lib.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Point;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * gif加载类
 */

public class GifImageView extends AppCompatImageView {

    public int gifResId;
    /**
     * Uptime in milliseconds when the current loop began. 0 means not started, and updateFrameTime
     * then fills it in.
     */
    public long startTime;
    public Movie movie;
    public boolean visible = true;
    /**
     * Millisecond offset of the drawn frame. It is kept while paused so that play can resume from
     * it.
     */
    public int frameTime;
    public int scaledHeight;
    public int scaledWidth;
    public float scale;
    public float offsetX;
    public float offsetY;
    public volatile boolean paused;
    public OnPlayListener listener;

    public GifImageView(Context context) {
        this(context, null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @SuppressLint("WrongConstant")
    public final void drawFrame(Canvas canvas) {
        // Draws at the canvas origin after scaling, so the frame fills the measured size.
        this.movie.setTime(this.frameTime);
        canvas.save();
        canvas.scale(this.scale, this.scale);
        this.movie.draw(canvas, 0, 0);
        canvas.restore();
    }

    public final void init(Context context, AttributeSet attrs, int defStyle) {
        // Software layer, since Movie cannot draw on a hardware-accelerated canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        gifResId = -1;
        paused = false;
    }

    public final void invalidateIfVisible() {
        if (visible) {
            // Only invalidate if we're visible.
            postInvalidateOnAnimation();
        }
    }

    /**
     * 更新movie当前应该显示的帧。
     */
    public final void updateFrameTime() {
        long currTime = SystemClock.uptimeMillis();

        // If the movie hasn't been started yet, assign a start time.
        if (this.startTime == 0) {
            this.startTime = currTime;
        }

        // 得到这一幕的总时长，如果0，设置为1000
        int duration = this.movie.duration();
        if (duration == 0) {
            duration = 1000;
        }
        // 获取当前帧距离开始过去的时长，
        this.frameTime = (int) ((currTime - this.startTime) % duration);
        // Once a full loop has elapsed, this fires once and the start time moves to the current loop.
        if (currTime - this.startTime >= duration) {
            // Example: startTime 1000, duration 400 and now 1900 give frameTime 100. The start
            // moves to 1800, and onPlayEnd fires once even though two loops passed.
            this.startTime = currTime - this.frameTime;
            if (listener != null) {
                listener.onPlayEnd();
            }
        }
    }

    /**
     * 获取播放时长
     */
    public int getDuration() {
        if (movie != null) {
            return movie.duration();
        }
        return 0;
    }

    /**
     * 判断是否暂停了
     */
    public boolean isPaused() {
        return this.paused;
    }

    /**
     * 判断是否正在播放
     */
    public boolean isPlaying() {
        return !this.paused;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.movie != null) {
            // Paused draws repeat the stored frame and schedule nothing. Playing draws advance the
            // frame and schedule the next one.
            if (!this.paused) {
                updateFrameTime();
                drawFrame(canvas);
                // invalidate
                invalidateIfVisible();
            } else {
                drawFrame(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Offsets that would center the scaled movie in the view.
        this.offsetX = (getWidth() - this.scaledWidth) / 2.0f;
        this.offsetY = (getHeight() - this.scaledHeight) / 2.0f;
        this.visible = getVisibility() == View.VISIBLE;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Calculate the bounds that preserve the aspect ratio and fit the movie into the allowed size.
        if (this.movie != null) {
            Point size = new Point();

            getDisplay().getSize(size);
            //px 转换 pt
            float dp = size.x / 750f;

            int gifWidth = this.movie.width();
            int gifHeight = this.movie.height();

            float maxScaleWidth = 1f;
            float maxScaleHeight = 1f;

            // 获取到 显示的模式
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            // An UNSPECIFIED dimension sets no limit, so its factor stays 1. The factors only ever
            // shrink the movie.
            if (mode != MeasureSpec.UNSPECIFIED) {
                int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
                if ( gifWidth * dp > maximumWidth) {
                    maxScaleWidth = (gifWidth * dp) / maximumWidth;
                }
            }

            mode = MeasureSpec.getMode(heightMeasureSpec);
            if (mode != MeasureSpec.UNSPECIFIED) {
                int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (gifHeight * dp > maximumHeight) {
                    maxScaleHeight = (gifHeight * dp) / maximumHeight;
                }
            }

            // Screen width / 750, then the fit factor of that size. Example: gif 300 wide, limit 200,
            // screen 1080: 300 × 1.44 = 432, 1.44 / 2.16 = 0.67, so the measured width is 200.
            this.scale  = 1f / Math.max(maxScaleWidth, maxScaleHeight) * dp;
            this.scaledWidth = (int) (gifWidth * this.scale);
            this.scaledHeight = (int) (gifHeight * this.scale);

            // The size comes from the movie alone, so larger EXACTLY specs are not filled.
            setMeasuredDimension(this.scaledWidth, this.scaledHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Screen off clears visible, which ends the frame loop after the next draw.
        this.visible = screenState == SCREEN_STATE_ON;
        invalidateIfVisible();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        this.visible = visibility == VISIBLE;
        invalidateIfVisible();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        this.visible = visibility == VISIBLE;
        invalidateIfVisible();
    }


    /**
     * 暂停播放动
     */
    public void pause() {
        if (!this.paused) {
            this.paused = true;
            invalidate();
        }
    }

    /**
     * 开始播放动
     */
    public void play() {
        if (this.paused) {
            this.paused = false;
            // Shifts the start back so playback resumes at the paused frame. For example,
            // frameTime 250 at uptime 5000 gives startTime 4750.
            this.startTime = SystemClock.uptimeMillis() - this.frameTime;
            invalidate();
        }
    }

    /**
     * 设置一个对应的gif
     */
    public void setGifResource(int resId) {
        this.gifResId = resId;
        // Resetting startTime restarts from the first frame. This overload does not call play, so
        // a paused view stays paused.
        this.movie = decodeRawMovie(gifResId);
        this.startTime = 0;
        requestLayout();
    }

    /**
     * 设置一个对应的gif
     */
    public void setGifResource(int resId, OnPlayListener listener) {
        this.gifResId = resId;
        this.movie = decodeRawMovie(gifResId);
        this.startTime = 0;
        this.listener = listener;
        requestLayout();
        if (this.listener != null) {
            this.listener.onPlayStart();
        }
    }

    /**
     * 设置一个对应的gif
     */
    public void setGifResource(String path, OnPlayListener listener) {
        // decodeFile returns null for files it cannot read as a movie; the file is then tried as a
        // still bitmap.
        this.movie = Movie.decodeFile(path);
        this.startTime = 0;
        this.listener = listener;
        if (movie == null) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                setImageBitmap(bitmap);
            }
        } else {
            play();
        }
        requestLayout();
        if (this.listener != null) {
            this.listener.onPlayStart();
        }
    }

    /**
     * 设置一个对应的gif的数据
     */
    public void setGifResource(byte[] data) {
        // data must be non-null because its length is read.
        this.movie = Movie.decodeByteArray(data, 0, data.length);
        this.startTime = 0;
        requestLayout();
        play();
    }

    /**
     * The stream is closed even if decoding throws, and a failing close is ignored.
     */
    private Movie decodeRawMovie(int resId) {
        InputStream is = getResources().openRawResource(resId);
        try {
            return Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * onPlayStart fires right after loading in the overloads that take a listener. onPlayEnd fires
     * from updateFrameTime once per detected loop.
     */
    public interface OnPlayListener {

        void onPlayEnd();

        void onPlayStart();
    }
}
