/*
 * A ReactPackage that gives React Native one native module, DHBridgeNative, bound to the given
 * application context, and no view managers; each call builds a fresh module list.
 */
package com.lc.lib.rn.react;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativePackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        List<NativeModule> mNativeModuleList = new ArrayList<>();
        mNativeModuleList.add(new DHBridgeNative(reactContext));
        return mNativeModuleList;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        // The shared empty list is immutable, so callers must not add to it.
        return Collections.emptyList();
    }
}
