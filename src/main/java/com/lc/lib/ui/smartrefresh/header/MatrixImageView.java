/*
 * ImageView that, while its scale type is MATRIX, scales the drawable to the view's width and pins
 * the drawable's bottom to the view's bottom, recomputing this on every layout through setFrame.
 */
package com.lc.lib.ui.smartrefresh.header;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MatrixImageView extends AppCompatImageView {

    public MatrixImageView(Context context) {
        super(context);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MatrixImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * getDrawable() must be non-null here; setFrame checks that before calling. Example: view
     * 1080x300, drawable 540x400 gives offsetY -100, so the drawable spans y -100..300; scaling by
     * 2 about (0,300) maps it to y -500..300.
     */
    public final void updateImageMatrix() {
        Matrix matrix = new Matrix();
        float viewImageHeight = getHeight();
        float viewImageWidth = getWidth();
        float drawableHeight = getDrawable().getIntrinsicHeight();
        float drawableWidth = getDrawable().getIntrinsicWidth();
        // 按宽度缩放，图片底部与视图底部对齐
        if ((drawableHeight > 0) && (drawableWidth > 0)) {
            float scale = viewImageWidth / drawableWidth;
            float offsetY = (viewImageHeight - drawableHeight);
            matrix.postTranslate(0, offsetY);
            matrix.postScale(scale, scale, 0, viewImageHeight);
            setImageMatrix(matrix);
        }
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        // super.setFrame runs first so that getWidth and getHeight already hold the new bounds.
        boolean frame = super.setFrame(l, t, r, b);
        if (getScaleType() == ScaleType.MATRIX && getDrawable() != null) {
            updateImageMatrix();
        }
        return frame;
    }
}
