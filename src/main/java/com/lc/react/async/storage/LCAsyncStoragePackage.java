/*
 * React Native package with one native module and no view managers. Each create method builds its
 * list with the bridge context it is handed.
 */
package com.lc.react.async.storage;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers the app's own key-value store, LCRCTStorage, beside the community AsyncStorage.
 */
public class LCAsyncStoragePackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a new module inside an immutable list.
        return Collections.singletonList(new AsyncStorageModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
