// From the npm package @shopify/react-native-performance@4.1.2 (android/src/main/kotlin), unchanged: a React Native community package that RNPackageHelper registers.
package com.shopify.reactnativeperformance

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class ReactNativePerformancePackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    return listOf(ReactNativePerformanceModule(reactContext))
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    return listOf<ViewManager<*, *>>(PerformanceMarkerManager())
  }
}
