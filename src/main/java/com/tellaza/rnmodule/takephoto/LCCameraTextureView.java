/*
 * A TextureView subclass that adds no behavior, giving the camera preview its own view type.
 */
package com.tellaza.rnmodule.takephoto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Each constructor passes its arguments to the matching TextureView constructor, so the view can
 * be built in code or inflated from XML.
 */
public class LCCameraTextureView extends TextureView {
    public LCCameraTextureView(Context context) {
        super(context);
    }

    public LCCameraTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LCCameraTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LCCameraTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
