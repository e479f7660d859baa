/*
 * Bridges React Native calls to the Sensors Analytics SDK. The package registers one native module
 * and no views. Each bridge method converts any property map to a JSONObject and forwards it to
 * SensorsDataAPI.sharedInstance(). No state is kept here, so every call goes straight to the SDK's
 * shared instance.
 */
package com.tellaza.rnmodule.analytics;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * The Sensors analytics module for React Native (RNSensorsAnalyticsModule) on the served
 * SensorsAnalyticsSDK: events, the user's login id and profile.
 */
public class RNSensorsAnalyticsPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new RNSensorsAnalyticsModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    public static class RNSensorsAnalyticsModule extends ReactContextBaseJavaModule {
        RNSensorsAnalyticsModule(ReactApplicationContext context) {
            super(context);
        }

        @NonNull
        @Override
        public String getName() {
            // JavaScript finds the module under this exact string, so renaming it breaks every
            // caller on the JS side.
            return "RNSensorsAnalyticsModule";
        }

        /**
         * Turns a bridge map into SDK properties. A null map becomes an empty JSONObject rather
         * than null, so track, profileSet and registerSuperProperties never pass null on. Nested
         * maps and arrays come through toHashMap as Java maps and lists, which JSONObject wraps.
         */
        private static JSONObject json(ReadableMap map) {
            return map == null ? new JSONObject() : new JSONObject(map.toHashMap());
        }

        @ReactMethod
        public void track(String event, ReadableMap properties) {
            SensorsDataAPI.sharedInstance().track(event, json(properties));
        }

        @ReactMethod
        public void login(String loginId) {
            SensorsDataAPI.sharedInstance().login(loginId);
        }

        @ReactMethod
        public void logout() {
            SensorsDataAPI.sharedInstance().logout();
        }

        @ReactMethod
        public void profileSet(ReadableMap properties) {
            SensorsDataAPI.sharedInstance().profileSet(json(properties));
        }

        @ReactMethod
        public void registerSuperProperties(ReadableMap properties) {
            SensorsDataAPI.sharedInstance().registerSuperProperties(json(properties));
        }
    }
}
