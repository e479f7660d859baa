/*
 * Resizes a view after its image loads so the width matches a fixed target and the height keeps
 * the bitmap's aspect ratio. Load failures and progress updates are ignored.
 */
package com.lc.stl.image;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.lc.stl.StlLog;

public class AdJustImgSizeListener implements ImageLoadListener {
    public int targetWidth;

    public AdJustImgSizeListener(int targetWidth) {
        this.targetWidth = targetWidth;
    }

    @Override
    public void onLoadSuccess(View img, Bitmap bitmap) {
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();

        // A zero bitmap width would divide by zero and a zero target would collapse the view, so
        // the layout is left unchanged.
        if (bitmap == null || bitmap.getWidth() == 0 || targetWidth == 0) {
            return;
        }

        layoutParams.width = targetWidth;
        // Integer math: a target of 300 with a 600x400 bitmap gives 300*400/600 = 200.
        layoutParams.height = targetWidth * bitmap.getHeight() / bitmap.getWidth();

        img.setLayoutParams(layoutParams);
        StlLog.img.i("width=%d,height=%d", layoutParams.width, layoutParams.height);
    }

    @Override
    public void onLoadFail(String imageUrl, View img, Throwable t) {
    }

    @Override
    public void onProgressUpdate(int current, int total) {
    }
}
