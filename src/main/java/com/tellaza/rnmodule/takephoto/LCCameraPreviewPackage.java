/*
 * Lists for React Native exactly one native module, an LCCameraPreviewModule built with the
 * application context, and exactly one view manager, an LCCameraPreviewManager; each call builds
 * new instances in an immutable one-element list.
 */
package com.tellaza.rnmodule.takephoto;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The camera preview view and its module (take a photo).
 */
public class LCCameraPreviewPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new LCCameraPreviewModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new LCCameraPreviewManager());
    }
}
