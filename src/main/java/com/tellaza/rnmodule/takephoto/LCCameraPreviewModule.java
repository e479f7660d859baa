/*
 * Exposes a JavaScript module that drives the camera preview view manager registered as
 * "LCCameraPreview". Each entry point, whether a JS call or a host lifecycle event, looks that
 * manager up in the UI manager's view manager registry and forwards to it, doing nothing when it
 * is absent. Host resume starts the preview, while host pause and destroy release it. takePhoto
 * keeps the JS callback in fields shared across calls and hands back the resulting path once.
 */
package com.tellaza.rnmodule.takephoto;

import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.UIManagerModule;

public class LCCameraPreviewModule extends ReactContextBaseJavaModule {
    /**
     * Name JavaScript uses to reach this module; it differs from the registry key
     * "LCCameraPreview" used to find the view manager.
     */
    public static final String REACT_CLASS = "LCCameraPreviewManager";
    /**
     * Pending callback for the latest takePhoto, cleared after it fires and replaced if takePhoto
     * is called again first.
     */
    private Callback mCallback;
    /**
     * Keeps the callback from being invoked twice, which the React Native bridge rejects; reset by
     * each takePhoto.
     */
    private boolean isCallbackCalled = false;

    public LCCameraPreviewModule(ReactApplicationContext context) {
        super(context);

        // 监听应用的生命周期
        context.addLifecycleEventListener(new LifecycleEventListener() {
            @Override
            public void onHostResume() {
                Log.i("LCCameraPreviewModule", "onHostResume");
                LCCameraPreviewManager viewManager = (LCCameraPreviewManager) context.getNativeModule(UIManagerModule.class).getViewManagerRegistry_DO_NOT_USE().get("LCCameraPreview");
                if (viewManager != null) {
                    viewManager.start();
                }
            }

            @Override
            public void onHostPause() {
                Log.i("LCCameraPreviewModule", "onHostPause");
                // Pause and destroy both map to release; only resume restarts the preview.
                LCCameraPreviewManager viewManager = (LCCameraPreviewManager) context.getNativeModule(UIManagerModule.class).getViewManagerRegistry_DO_NOT_USE().get("LCCameraPreview");
                if (viewManager != null) {
                    viewManager.release();
                }
            }

            @Override
            public void onHostDestroy() {
                Log.i("LCCameraPreviewModule", "onHostDestroy");
                LCCameraPreviewManager viewManager = (LCCameraPreviewManager) context.getNativeModule(UIManagerModule.class).getViewManagerRegistry_DO_NOT_USE().get("LCCameraPreview");
                if (viewManager != null) {
                    viewManager.release();
                }
            }
        });
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactMethod
    public void release() {
        LCCameraPreviewManager viewManager = (LCCameraPreviewManager) getReactApplicationContext().getNativeModule(UIManagerModule.class).getViewManagerRegistry_DO_NOT_USE().get("LCCameraPreview");
        if (viewManager != null) {
            viewManager.release();
        }
    }

    @ReactMethod
    public void start() {
        LCCameraPreviewManager viewManager = (LCCameraPreviewManager) getReactApplicationContext().getNativeModule(UIManagerModule.class).getViewManagerRegistry_DO_NOT_USE().get("LCCameraPreview");
        if (viewManager != null) {
            viewManager.start();
        }
    }

    @ReactMethod
    public void takePhoto(int oriention, Callback callback) {
        mCallback = callback;
        isCallbackCalled = false;
        LCCameraPreviewManager viewManager = (LCCameraPreviewManager) getReactApplicationContext().getNativeModule(UIManagerModule.class).getViewManagerRegistry_DO_NOT_USE().get("LCCameraPreview");
        Log.i("LCCameraPreviewModule", "native takePhoto:" + viewManager + ",oriention:" + oriention);
        if (viewManager != null) {
            viewManager.takePhoto(oriention, new TakePhotoCallback() {
                @Override
                public void onDataBack(String path) {
                    Log.i("LCCameraPreviewModule", "onDataBack:" + path);
                    // Only the first onDataBack after this takePhoto reaches JS; later ones are
                    // dropped until takePhoto re-arms the flag.
                    if (!isCallbackCalled && mCallback != null) {
                        isCallbackCalled = true;
                        // A RuntimeException from invoke, such as a repeated bridge callback, is
                        // logged instead of propagating to the caller of onDataBack.
                        try {
                            mCallback.invoke(path);
                        } catch (RuntimeException e) {
                            Log.e("LCCameraPreview", "Callback error: " + e.getMessage());
                        }
                        mCallback = null;
                    }
                }
            });
        }
    }
}
