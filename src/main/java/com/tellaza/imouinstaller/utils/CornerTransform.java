/*
 * Glide bitmap transformation that center-crops the image to the target's aspect ratio and draws
 * it with rounded corners, leaving unselected corners square. The constructor stores the radius
 * and Glide's bitmap pool, and setNeedCorner picks the corners. All four flags start false, so
 * every corner stays square until setNeedCorner is called. updateDiskCacheKey folds the same
 * settings into the cache key.
 */
package com.tellaza.imouinstaller.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class CornerTransform implements Transformation<Bitmap> {

    public BitmapPool bitmapPool;
    public float radius;
    public boolean topLeft;
    public boolean topRight;
    public boolean bottomLeft;
    public boolean bottomRight;


    public CornerTransform(Context context, Integer radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.topLeft = leftTop;
        this.topRight = rightTop;
        this.bottomLeft = leftBottom;
        this.bottomRight = rightBottom;
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();

        int width;
        int height;

        // Keeps the target aspect ratio at the largest size the source allows. A 400x300 source
        // for a 200x100 target gives ratio 0.5, width 400 and height 200. A 400x100 source would
        // need height 200, so it falls back to height 100 and width 100*2 = 200.
        if (outWidth > outHeight) {
            float widthHeightProportion = outHeight / (float) outWidth;
            width = source.getWidth();
            height = (int) (source.getWidth() * widthHeightProportion);

            if (height > source.getHeight()) {
                height = source.getHeight();
                width = (int) (source.getHeight() * (outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            float widthHeightProportion = outWidth / (float) outHeight;
            width = (int) (source.getHeight() * widthHeightProportion);
            height = source.getHeight();

            if (width > source.getWidth()) {
                width = source.getWidth();
                height = (int) (source.getWidth() * (outHeight / (float) outWidth));
            }
        } else {
            width = Math.min(source.getWidth(), source.getHeight());
            height = width;
        }

        // Scales the radius from target pixels to crop pixels, so radius 10 with a 200-high crop
        // for a 100-high target becomes 20 and looks like 10 at target size.
        float radius = this.radius * (height / (float) outHeight);
        Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);

        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader bitmapShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // Centering offsets: a 400x300 source cropped to 400x200 gives left 0 and top 50. The
        // shader is shifted by the negative offsets so the middle of the source lands at the
        // canvas origin.
        int left = (source.getWidth() - width) / 2;
        int top = (source.getHeight() - height) / 2;

        if (left != 0 || top != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-left, -top);
            bitmapShader.setLocalMatrix(matrix);
        }
        paint.setShader(bitmapShader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // Each unwanted corner is repainted as a radius-sized square with the same shader,
        // covering the rounded cutout so that corner stays square.
        if (!topLeft) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }

        if (!topRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }

        if (!bottomLeft) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }

        if (!bottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }

        // Wrapping with the pool lets Glide return the bitmap to the pool when the resource is
        // released.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Radius and corner flags are part of the key, so differently configured transforms don't
        // share cached output.
        messageDigest.update(("CornerTransform" + radius + topLeft + topRight + bottomLeft + bottomRight).getBytes(StandardCharsets.UTF_8));
    }
}
