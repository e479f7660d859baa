package com.lc.btl.lf.helper;

import android.widget.ImageView;

import com.lc.btl.image.impl.GlideImageLoader4;
import com.lc.stl.helper.ContextHelper;
import com.lc.stl.image.ImageDisplayLoader;

/**
 * Shows images in views through the app's ImageDisplayLoader (a Glide one is made on first use
 * when the application set none).
 */
public final class ImgHelper {
    private static volatile ImageDisplayLoader imageLoader;

    public static void setImageLoader(ImageDisplayLoader loader) {
        imageLoader = loader;
    }

    public static ImageDisplayLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new GlideImageLoader4(ContextHelper.getAppContext());
        }
        return imageLoader;
    }

    public static void displayImage(ImageView view, String url) {
        getImageLoader().display(view, url, null, null);
    }

    public static void displayImage(ImageView view, int resId) {
        getImageLoader().display(view, resId);
    }
}
