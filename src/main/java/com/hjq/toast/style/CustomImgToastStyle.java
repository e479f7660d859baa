/*
 * Builds a toast view from a caller-supplied layout and, when that layout holds a view with the
 * lc_toast_icon id, fills it with the image chosen through setImageSrc. Gravity, offsets and
 * margins are fixed at construction and returned unchanged by the getters; the shorter
 * constructors chain down with centred gravity, zero offsets and zero margins.
 */
package com.hjq.toast.style;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.hjq.toast.R;
import com.hjq.toast.config.IToastStyle;

public class CustomImgToastStyle implements IToastStyle<View> {

    public final int layoutId;
    public final int gravity;
    public final int xOffset;
    public final int yOffset;
    public final float horizontalMargin;
    public final float verticalMargin;
	public int imageResId = 0;

    public CustomImgToastStyle(int layoutId) {
        this(layoutId, Gravity.CENTER);
    }

    public CustomImgToastStyle(int layoutId, int gravity) {
        this(layoutId, gravity, 0, 0);
    }

    public CustomImgToastStyle(int layoutId, int gravity, int xOffset, int yOffset) {
        this(layoutId, gravity, xOffset, yOffset, 0.0F, 0.0F);
    }

    public CustomImgToastStyle(int layoutId, int gravity, int xOffset, int yOffset, float horizontalMargin, float verticalMargin) {
        this.layoutId = layoutId;
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;
    }

	/**
	 * Returns this for chaining; the image is read only inside createView, so set it before the
	 * view is created.
	 */
	public CustomImgToastStyle setImageSrc(int resId) {
        imageResId = resId;
		return this;
	}

    @Override
    public View createView(Context context) {
        // Inflated without a parent, so the view is not attached anywhere yet.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
		ImageView imageView = view.findViewById(R.id.lc_toast_icon);
		// Layouts without the icon view skip the image step and still work.
		if (imageView != null) {
			imageView.setImageResource(imageResId);
		}
        return view;
    }

    @Override
    public int getGravity() {
        return gravity;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }

    @Override
    public float getHorizontalMargin() {
        return horizontalMargin;
    }

    @Override
    public float getVerticalMargin() {
        return verticalMargin;
    }
}
