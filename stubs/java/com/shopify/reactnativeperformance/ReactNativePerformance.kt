// From the npm package @shopify/react-native-performance@4.1.2 (android/src/main/kotlin), unchanged: a React Native community package that RNPackageHelper registers.
package com.shopify.reactnativeperformance

object ReactNativePerformance {
    internal var nativeStartupTimestamp: Long? = null
        private set

    @JvmStatic
    fun onAppStarted() {
        nativeStartupTimestamp = System.currentTimeMillis()
    }
}
