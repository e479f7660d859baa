package com.tellaza.rnmodule.takephoto;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

/**
 * Keeps one cached preview view. createViewInstance returns that instance while it has no parent;
 * while it is mounted, a new one is made and cached in its place.
 */
@ReactModule(name = "LCCameraPreviewManager")
class LCCameraPreviewManager extends ViewGroupManager<LCCameraPreview> implements NativeModule {

    public static final String REACT_CLASS = "LCCameraPreview";
    private LCCameraPreview lcCameraPreview;

    public LCCameraPreviewManager() {
    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * 释放资源
     */
    public void release() {
        // release, start and takePhoto do nothing until a view has been created.
        if (lcCameraPreview != null) {
            lcCameraPreview.release();
        }
    }

    /**
     * 开始
     */
    public void start() {
        if (lcCameraPreview != null) {
            lcCameraPreview.start();
        }
    }

    /**
     * 拍照
     */
    public void takePhoto(int orientation, TakePhotoCallback takePhotoCallback) {
        if (lcCameraPreview != null) {
            // The orientation argument is passed on as the preview's request id.
            lcCameraPreview.takePhoto(orientation, takePhotoCallback);
        }
    }

    @NonNull
    @Override
    public LCCameraPreview createViewInstance(@NonNull ThemedReactContext reactContext) {
        if (lcCameraPreview == null || lcCameraPreview.getParent() != null) {
            lcCameraPreview = new LCCameraPreview(reactContext);
        }
        return lcCameraPreview;
    }

}
