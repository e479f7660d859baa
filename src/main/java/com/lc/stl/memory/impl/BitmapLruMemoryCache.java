/*
 * An LRU cache of bitmaps that weighs each entry by its pixel memory.
 */
package com.lc.stl.memory.impl;

import android.graphics.Bitmap;

public final class BitmapLruMemoryCache extends LruMemoryCache<Bitmap> {
    public BitmapLruMemoryCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public long sizeOf(String key, Bitmap bitmap) {
        // For example, 4000 row bytes times 300 rows weighs 1,200,000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
