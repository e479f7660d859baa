/*
 * Implements the app's image loader on Glide 4 and registers each new instance with ImgHelper.
 * display builds a bitmap request bound to the view, adding placeholder, error and fallback
 * drawables from a DisplayOption and an optional listener. The sync loads block on Glide's future
 * and return null on any failure. clearCache sends memory clearing to the main thread and disk
 * clearing to a worker, so a caller on either thread is served.
 */
package com.lc.btl.image.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lc.btl.lf.helper.ImgHelper;
import com.lc.stl.helper.ThreadHelper;
import com.lc.stl.image.DisplayOption;
import com.lc.stl.image.ImageDisplayLoader;
import com.lc.stl.image.ImageLoadListener;

import java.io.File;

/**
 * ImageDisplayLoader on Glide 4. The newest instance becomes ImgHelper's loader. Synchronous
 * loads block, so they are for worker threads.
 */
public class GlideImageLoader4 implements ImageDisplayLoader {
    public final Context context;
    public DisplayOption defaultDisplayOption = DisplayOption.builder();

    public GlideImageLoader4(Context context) {
        // The application context is kept when there is one, so sync loads and cache calls never
        // hold an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ImgHelper.setImageLoader(this);
    }

    public void setDefaultDisplayOption(DisplayOption option) {
        // A null option is ignored and the previous default stays.
        if (option != null) {
            this.defaultDisplayOption = option;
        }
    }

    @Override
    public void display(ImageView view, String imgUrl, ImageLoadListener listener, DisplayOption options) {
        DisplayOption option = options != null ? options : defaultDisplayOption;
        RequestBuilder<Bitmap> request = Glide.with(view).asBitmap().load(imgUrl);
        // Resource ids of zero or less mean no drawable for that state. The default resource is
        // used as Glide's fallback, shown when the url is null.
        if (option.loadingResId > 0) {
            request = request.placeholder(option.loadingResId);
        }
        if (option.errorResId > 0) {
            request = request.error(option.errorResId);
        }
        if (option.defaultResId > 0) {
            request = request.fallback(option.defaultResId);
        }
        if (listener != null) {
            request = request.listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Bitmap> target, boolean isFirstResource) {
                    listener.onLoadFail(imgUrl, view, e);
                    // Both listener methods return false, so Glide still puts the bitmap or error
                    // drawable into the view itself.
                    return false;
                }

                @Override
                public boolean onResourceReady(@NonNull Bitmap resource, @NonNull Object model, Target<Bitmap> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                    listener.onLoadSuccess(view, resource);
                    return false;
                }
            });
        }
        request.into(view);
    }

    @Override
    public void display(ImageView view, int resId) {
        Glide.with(view).load(resId).into(view);
    }

    @Override
    public Bitmap syncLoad(String imgUrl) {
        try {
            // submit().get() blocks until the decode ends, and Glide rejects it on the main
            // thread. Any exception, including interruption, yields null.
            return Glide.with(context).asBitmap().load(imgUrl).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Bitmap syncLoad(File file) {
        try {
            return Glide.with(context).asBitmap().load(file).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public File syncLoadFile(String imgUrl) {
        try {
            // downloadOnly yields the source file from Glide's disk cache instead of a decoded
            // bitmap.
            return Glide.with(context).downloadOnly().load(imgUrl).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void pause() {
        // Pausing goes through the application context's request manager; requests bound to a view
        // by display are not affected.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resume() {
        Glide.with(context).resumeRequests();
    }

    /**
     * No type clears both caches. Glide clears the memory cache only on the main thread and the
     * disk cache only off it, so each is handed to its thread and the caller may be on either.
     */
    @Override
    public void clearCache(int... cacheType) {
        // Null or no types clears both caches. Unknown values are skipped:
        // clearCache(CACHE_IN_DISK) posts only the disk clearing.
        boolean all = cacheType == null || cacheType.length == 0;
        for (int type : all ? new int[]{CACHE_IN_MEM, CACHE_IN_DISK} : cacheType) {
            if (type == CACHE_IN_MEM) {
                ThreadHelper.postMain(() -> Glide.get(context).clearMemory());
            } else if (type == CACHE_IN_DISK) {
                ThreadHelper.doExecute(() -> Glide.get(context).clearDiskCache());
            }
        }
    }

    @Override
    public void preLoad(String imgUrl) {
        // Fetches the url into Glide's caches without any target.
        Glide.with(context).load(imgUrl).preload();
    }
}
