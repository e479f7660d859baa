/*
 * Callbacks for one image load: success with the view and bitmap, failure with the URL and cause,
 * and progress as current over total.
 */
package com.lc.stl.image;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadListener {
    void onLoadSuccess(View img, Bitmap bitmap);

    void onLoadFail(String imageUrl, View img, Throwable t);

    void onProgressUpdate(int current, int total);
}
