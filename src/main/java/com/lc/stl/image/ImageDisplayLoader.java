/*
 * Declares an image loader that shows URL or resource images in views, loads bitmaps or files
 * synchronously, pauses and resumes work, preloads images and clears caches.
 */
package com.lc.stl.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

public interface ImageDisplayLoader {

    /**
     * Cache kinds passed to clearCache.
     */
    int CACHE_IN_MEM = 1;
    int CACHE_IN_DISK = 2;

    void display(ImageView view, String imgUrl, ImageLoadListener listener, DisplayOption options);

    void display(ImageView view, int resId);

    Bitmap syncLoad(String imgUrl);

    Bitmap syncLoad(File file);

    File syncLoadFile(String imgUrl);

    void pause();

    void resume();

    void clearCache(int... cacheType);

    void preLoad(String imgUrl);
}
