/*
 * Shows either one image loaded straight into the view, or several images preloaded, copied into a
 * cache and drawn one at a time as frames. loadImages or onAttachedToWindow call
 * loadImagesInternal, which resets shared state and wires onLoadSuccess and onLoadFail as per-URL
 * callbacks. Those callbacks update the counters, loadedUrls and bitmapCache, report the overall
 * result, and start the timer that runs advanceFrame. advanceFrame moves currentIndex and requests
 * a redraw only while visible is true; draw maps currentIndex to a cached bitmap and places it
 * with computeImageMatrix. Detaching cancels the timer and recycles the cached copies, and
 * reattaching replays the stored URLs, config and callbacks.
 */
package com.lc.lib.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.model.GlideUrl;
import com.lc.btl.image.impl.log.Logs;
import com.lc.btl.image.impl.util.LCImageUtilKt;
import com.lc.btl.image.impl.util.LcImageConfigDsl;
import com.lc.btl.image.impl.util.LoadCounter;
import com.lc.stl.helper.ThreadHelper;
import com.lc.stl.util.TimerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public class LCImageView extends AppCompatImageView {

    // 标记当前View是否可见，用于控制是否进行绘制。
    public boolean visible = true;

    // 存储待加载的图片 URL 列表。
    public final List<String> urls = new ArrayList<>();

    // 原子计数器，用于记录成功加载的图片数量。
    public final AtomicInteger successCount = new AtomicInteger(0);

    // 原子计数器，用于记录加载失败的图片数量。
    public final AtomicInteger failCount = new AtomicInteger(0);

    // 原子计数器，用于控制帧动画的帧索引。
    public final AtomicInteger frameCounter = new AtomicInteger(0);

    // 存储已经成功加载的图片 URL。
    public final Set<String> loadedUrls = new HashSet<>();

    // 缓存加载的 Bitmap，键为 URL，值为对应的 Bitmap 对象。
    public final Map<String, Bitmap> bitmapCache = new HashMap<>();

    // 加载配置类，用于保存加载相关的配置信息。
    public LcImageConfigDsl config;

    // 加载图片成功后的回调函数。
    public Function2<Object, Object, Unit> successCallback;

    // 加载图片失败后的回调函数，接收失败的图片对象、异常和错误码作为参数。
    public Function3<Object, Throwable, Integer, Unit> failCallback;

    public final TimerManager timerManager = TimerManager.getInstance();

    /**
     * Handle of the pending advanceFrame task; loadReset, scheduleFrameTimer and
     * onDetachedFromWindow all cancel it.
     */
    public ScheduledFuture<?> loadTimer;

    public LCImageView(Context context) {
        this(context, null);
    }

    public LCImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 创建一个 Paint 对象，用于绘制 Bitmap。
    public final Paint paint = new Paint();

    // 当前图片的索引，用于帧动画。
    public final AtomicInteger currentIndex = new AtomicInteger(-1);

    // View 的高度。
    public int viewHeight = 0;

    // View 的宽度。
    public int viewWidth = 0;

    /**
     * 重写 setImageBitmap 方法，暂时没有特殊处理，直接调用父类方法。
     *
     * @param bitmap 要设置的 Bitmap。
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
    }

    /**
     * 重写 setImageDrawable 方法，暂时没有特殊处理，直接调用父类方法。
     *
     * @param drawable 要设置的 Drawable 对象。
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    /**
     * 当 View 被添加到窗口时调用此方法。
     * 如果存在图片 URL 列表且允许重新加载，则重新开始加载。
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching leaves urls, config and the callbacks in place, so reattaching restarts the
        // same load unless setAttachReloadEnable(false) was called.
        if (!urls.isEmpty() && config != null && attachReloadEnabled) {
            // 重新调用 loadImagesInternal 方法开始加载图片。
            loadImagesInternal(urls, config, successCallback, failCallback);
        }
    }

    /**
     * 当 View 从窗口中分离时调用此方法。
     * 取消定时器任务，并回收所有缓存的 Bitmap，释放资源。
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // 取消定时器任务。
            timerManager.cancel(loadTimer);
            // 遍历 Bitmap 缓存，逐个回收 Bitmap 对象。
            if (bitmapCache != null) {
                // The cached bitmaps are copies made in onLoadSuccess, so recycling them does not
                // touch the loader's own bitmaps.
                for (Bitmap bitmap : bitmapCache.values()) {
                    try {
                        // 如果 Bitmap 未回收，则进行回收操作。
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 清空 Bitmap 缓存。
                bitmapCache.clear();
                try {
                    // 取消当前请求。
                    if (config != null) {
                        config.getStrategy().disturbRequest(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当 View 的布局调整完成后调用此方法。
     * 根据 View 的可见性更新 visible 标记。
     *
     * @param changed 布局是否发生变化。
     * @param left    View 的左边界。
     * @param top     View 的上边界。
     * @param right   View 的右边界。
     * @param bottom  View 的下边界。
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 根据 View 的可见性更新 visible 标记。
        visible = getVisibility() == VISIBLE;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These come from the measured size set by super.onMeasure, so they match the size the
        // view is laid out with.
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
    }

    /**
     * 当屏幕状态改变时调用此方法。
     * 更新 visible 标记，并根据当前状态使 View 失效。
     *
     * @param screenState 屏幕的当前状态。
     */
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Any screen state other than SCREEN_STATE_ON stops frame redraws until a later callback
        // sets visible again.
        visible = screenState == SCREEN_STATE_ON;
        invalidateIfVisible();
    }

    /**
     * 当 View 的可见性改变时调用此方法。
     * 更新 visible 标记，并根据当前状态使 View 失效。
     *
     * @param changedView 可见性发生改变的 View。
     * @param visibility  新的可见性状态。
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == VISIBLE;
        invalidateIfVisible();
    }

    /**
     * 当窗口的可见性改变时调用此方法。
     * 更新 visible 标记，并根据当前状态使 View 失效。
     *
     * @param visibility 新的可见性状态。
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        invalidateIfVisible();
    }

    /**
     * 如果 View 可见，则使其失效，触发重新绘制。
     */
    private void invalidateIfVisible() {
        if (visible) {
            // postInvalidate may be called off the main thread, so this works for the timer task
            // and load callbacks on any thread.
            postInvalidate();
        }
    }

    /**
     * 从 config 中克隆一份新的配置对象。
     *
     * @param config 原始加载配置。
     * @return 新的加载配置副本。
     */
    public final LcImageConfigDsl copyConfig(LcImageConfigDsl config) {
        // Options are cloned while the strategy object is shared between the copy and the
        // original.
        return new LcImageConfigDsl(config.getOptions().clone(), config.getStrategy());
    }

    /**
     * 重置加载相关的管理对象，清空计数器和缓存，取消定时器任务。
     */
    public synchronized void loadReset() {
        urls.clear();
        failCount.set(0);
        successCount.set(0);
        loadedUrls.clear();
        bitmapCache.clear();
        currentIndex.set(-1);
        // Cancelling here stops an old frame timer from advancing over a new URL list.
        timerManager.cancel(loadTimer);
    }

    /**
     * 检查成功与失败的数量之和是否达到 URL 数量。
     *
     * @return 达到时返回 true，否则返回 false。
     */
    public final boolean allFinished() {
        // For 3 URLs with 2 successes and 1 failure, 2 + 1 == 3 gives true; counts come from
        // callbacks, so a repeated URL is counted once per callback.
        return successCount.get() + failCount.get() == urls.size();
    }

    public final boolean allSucceeded() {
        return successCount.get() == urls.size();
    }

    /**
     * 使用指定配置加载图片。
     *
     * @param urls   待加载的图片 URL 列表。
     * @param config 加载配置。
     */
    public void loadImages(List<String> urls, LcImageConfigDsl config) {
        // A null config is ignored with no placeholder shown; the callbacks come from the config's
        // own listener.
        if (config == null) return;
        Logs.image.w("LCImageView=" + this.hashCode() + " loadImages----A    Urls = " + (urls == null ? 0 : urls.size()));
        loadImagesInternal(urls, config, config.getOptions().getListener().getSuccess(), config.getOptions().getListener().getFail());
    }

    /**
     * 多图加载中单张图片加载成功的处理：记录结果、缓存 Bitmap 副本，并根据进度回调或启动帧定时器。
     */
    public final Unit onLoadSuccess(List<String> urls, Function2<Object, Object, Unit> success, Object source, Object loadObj) {
        // Only GlideUrl load objects are counted; a result whose URL is not in the current list is
        // dropped without touching any counter.
        if (loadObj instanceof GlideUrl) {
            String url = ((GlideUrl) loadObj).toStringUrl();
            if (!urls.contains(url)) return null;
            successCount.incrementAndGet();
            loadedUrls.add(url);


            if (source instanceof BitmapDrawable) {
                // copy(..., false) makes a separate immutable bitmap owned by this view, which
                // onDetachedFromWindow can recycle.
                Bitmap bitmap = ((BitmapDrawable) source).getBitmap();
                // 缓存 Bitmap 副本
                bitmapCache.put(url, bitmap.copy(bitmap.getConfig(), false));
            } else {
                Logs.image.i("非正常图片:" + source);
            }
            // With 3 URLs, the third success lands here: success gets null and the whole list,
            // then the frame timer starts.
            if (allSucceeded()) {
                if (success != null) {
                    success.invoke(null, this.urls);
                }
                scheduleFrameTimer();


            } else if (allFinished()) {
                // Some loads failed but at least one succeeded, so success gets this last source
                // and load object; no frame timer is scheduled here.
                if (successCount.get() >= 1 && success != null) {
                    success.invoke(source, loadObj);

                }
            } else {
                // Only the first success of a set still in progress shows a frame; draw then takes
                // urls[0] and falls back to super.draw if that URL is not loaded yet.
                if (successCount.get() == 1) {
                    // 首张图片加载完成后先显示第一帧
                    currentIndex.set(0);
                    invalidateIfVisible();
                }
            }

        }
        Logs.image.e("onLoadSuccess==> source = %s ,  loadObj = %s  ,success = %s  ,fail = %sv  , timerTaskCount = %s", source.hashCode(), loadObj, successCount.get(), failCount.get(), timerManager.getCurrentCount());
        return null;
    }

    /**
     * Every failure is counted; the overall result is reported only once all URLs have reported.
     */
    public final Unit onLoadFail(Function2<Object, Object, Unit> success, Function3<Object, Throwable, Integer, Unit> fail, LcImageConfigDsl config, Object source, Throwable e, Integer errCode) {

        failCount.getAndIncrement();
        if (allFinished()) {
            // For 2 URLs with 1 success then 1 failure, success gets null and the failing source;
            // with no successes, fail runs and the error image is shown.
            if (successCount.get() > 0) {
                if (success != null) {
                    success.invoke(null, source);
                }
            } else {
                fail.invoke(source, e, errCode);
                applyErrorImage(config);
            }

        }

        return null;
    }

    /**
     * 内部方法，用于加载图片。
     *
     * @param urls    待加载的图片 URL 列表。
     * @param config  加载配置。
     * @param success 加载成功后的回调。
     * @param fail    加载失败的回调。
     */
    public final void loadImagesInternal(List<String> urls, LcImageConfigDsl config, Function2<Object, Object, Unit> success, Function3<Object, Throwable, Integer, Unit> fail) {
        Logs.image.w("LCImageView=" + this.hashCode() + " loadImages----B    Urls = " + (urls == null ? 0 : urls.size()));

        // A null list only shows a placeholder; stored URLs, counters and callbacks stay
        // unchanged.
        if (urls == null) {
            if (config != null) {
                if (config.getOptions().getPlaceholder() != null) {
                    setImageDrawable(config.getOptions().getPlaceholder());
                } else if (config.getOptions().getPlaceholderId() != null) {
                    setImageResource(config.getOptions().getPlaceholderId());
                }
            }
        } else if (config != null) {
            // The stored copy and callbacks let onAttachedToWindow replay this load later.
            this.config = copyConfig(config);
            successCallback = success;
            failCallback = fail;

            if (config.getOptions().getPlaceholderId() != null) {
                setImageResource(config.getOptions().getPlaceholderId());
            }


            // The copy must be taken before loadReset, because onAttachedToWindow passes this.urls
            // itself, which loadReset clears.
            List<String> urlsCopy = new ArrayList<>(urls);

            loadReset();
            this.urls.addAll(urlsCopy);
            Logs.image.e("loading Images = %s  urls = %s", LoadCounter.loadCount, urlsCopy.size());

            // A single non-null URL loads straight into the view; draw then always defers to
            // super.draw because urls.size() is 1.
            if (urls.size() == 1 && urls.get(0) != null) {

                // The callbacks are registered on the config passed in, not on the stored copy.
                config.onLoadSuccess(successCallback);
                config.onLoadFail(failCallback);

                LCImageUtilKt.load(this, urls.get(0), config);

            } else {
                // An empty list also lands here, so the loop below does nothing, no callback
                // fires, and draw keeps using super.draw.
                config.onLoadSuccess((source, o) -> onLoadSuccess(urls, success, source, o));
                config.onLoadFail((source, e, errCode) -> onLoadFail(success, fail, config, source, e, errCode));

                for (String url : this.urls) {
                    // Each URL, repeats included, is preloaded separately, and each result comes
                    // back through the wrappers above.
                    LCImageUtilKt.preloadImage(getContext(), url, config);
                }
            }
        }
    }

    public boolean attachReloadEnabled = true;

    public void setAttachReloadEnable(boolean enable) {
        attachReloadEnabled = enable;
    }

    public final void setErrorResource(LcImageConfigDsl config) {
        setImageResource(config.getOptions().getErrorId());
    }

    public final void setErrorDrawable(LcImageConfigDsl config) {
        setImageDrawable(config.getOptions().getError());
    }

    public final void applyErrorImage(LcImageConfigDsl config) {

        // errorId takes priority over the error drawable; off the main thread the change is
        // posted, because views may only be changed on the main thread.
        if (config.getOptions().getErrorId() != null) {
            if (ThreadHelper.inMainThread()) {

                if (config.getOptions().getErrorId() != null) {
                    setImageResource(config.getOptions().getErrorId());
                }
            } else {
                ThreadHelper.postMain(() -> setErrorResource(config));
            }
        } else {
            if (ThreadHelper.inMainThread()) {

                // With no errorId this sets the error drawable even when it is null, which clears
                // the image.
                setImageDrawable(config.getOptions().getError());
            } else {
                ThreadHelper.postMain(() -> setErrorDrawable(config));
            }
        }
    }

    public final void scheduleFrameTimer() {
        // Cancelling first keeps at most one advanceFrame task pending from this view.
        timerManager.cancel(loadTimer);
        loadTimer = timerManager.schedule(this::advanceFrame, 500L);
        Logs.image.e("图片定时器数量: %s", timerManager.getCurrentCount());


    }

    /**
     * For 3 URLs the counter runs 0, 1, then hits 2 == size - 1, shows frame 2 and resets to 0, so
     * runs show 0, 1, 2, 0, 1, 2.
     */
    public final void advanceFrame() {
        if (frameCounter.get() == urls.size() - 1) {
            currentIndex.set(frameCounter.get());
            invalidateIfVisible();
            frameCounter.set(0);
            return;
        }
        // With an empty list size - 1 is -1, which the counter never equals, so this check stops
        // the timer.
        if (urls.isEmpty()) {
            timerManager.cancel(loadTimer);
            return;
        }
        currentIndex.set(frameCounter.get());
        invalidateIfVisible();
        frameCounter.getAndIncrement();
    }

    /**
     * 重写 draw 方法，用于绘制图片。
     * 根据当前的帧索引和已加载的图片信息，计算要绘制的 Bitmap，并调用 computeImageMatrix 方法计算绘制矩阵，
     * 最后使用 Canvas 绘制 Bitmap。
     *
     * @param canvas 用于绘制的画布。
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        int idx = currentIndex.get();
        // 计算当前要绘制的图片索引，避免索引越界。
        if (!loadedUrls.isEmpty()) {
            if (!urls.isEmpty()) {
                // The index is first reduced by the loaded count, then kept inside urls; e.g.
                // currentIndex 2 with 2 loaded and 3 URLs gives 0.
                idx = (idx % loadedUrls.size()) % urls.size();
            }
        }
        // A negative index stays negative here (-1 % 2 is -1), but with one loaded URL -1 % 1 is
        // 0, so a frame is drawn before currentIndex is set.
        if (urls.size() == 1 || urls.isEmpty() || idx < 0 || loadedUrls.isEmpty()) {
            super.draw(canvas);
            return;
        }
        String url = urls.get(idx);

        // A URL not loaded yet falls back to super.draw; a loaded URL with a missing or recycled
        // bitmap draws nothing at all.
        if (url != null && loadedUrls.contains(url)) {
            Bitmap bitmap = bitmapCache.get(url);
            if (bitmap != null && !bitmap.isRecycled()) {
                // 计算图像变换矩阵，用于适应 View 的大小和比例。
                Matrix matrix = computeImageMatrix(bitmap);
                if (bitmap.getWidth() == bitmap.getHeight()) {
                    // 如果图片宽高相等，绘制黑色背景。
                    canvas.drawColor(Color.BLACK);
                }
                // 绘制图片。
                canvas.drawBitmap(bitmap, matrix, paint);
            }
        } else {

            super.draw(canvas);
        }
    }

    /**
     * 根据 Bitmap 的大小和 View 的大小，计算图像变换矩阵，用于适应 View 的大小和比例。
     *
     * @param bitmap 要绘制的图片。
     * @return 图像变换矩阵。
     */
    @NonNull
    public final Matrix computeImageMatrix(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Until onMeasure has stored a positive size, the identity matrix is returned and the
        // bitmap is drawn at its own size.
        if (bitmap != null && viewWidth > 0 && viewHeight > 0) {
            float px = 0, py = 0, sy;
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            if (bitmapWidth == bitmapHeight) {
                // 如果图片宽高相等，以高度为基准进行缩放。
                sy = viewHeight / (float) bitmapHeight;
                px = (viewWidth - bitmapWidth * sy) * 0.5f;

            } else {
                // 计算宽高比例。
                float xr = bitmapWidth / (float) bitmapHeight;
                float vr = viewWidth / (float) viewHeight;
                // 根据宽高比例选择缩放基准。
                if (xr > vr) {
                    sy = viewHeight / (float) bitmapHeight;
                    px = (viewWidth - bitmapWidth * sy) * 0.5f;
                } else {
                    // Otherwise the width fits and the image is centered vertically, so the bitmap
                    // covers the view along both axes.
                    sy = viewWidth / (float) bitmapWidth;
                    py = (viewHeight - bitmapHeight * sy) * 0.5f;
                }
            }
            // 设置缩放矩阵。
            matrix.setScale(sy, sy);
            // 设置平移矩阵。
            matrix.postTranslate(px, py);
        }
        return matrix;
    }
}
