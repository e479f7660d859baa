// From the npm package react-native-screens@3.20.0 (android/src/paper/java), unchanged: a React Native community package that RNPackageHelper registers.
package com.swmansion.rnscreens

import android.view.ViewGroup
import com.facebook.react.bridge.ReactContext

abstract class FabricEnabledViewGroup constructor(context: ReactContext?) : ViewGroup(context) {
    protected fun updateScreenSizeFabric(width: Int, height: Int) {
        // do nothing
    }
}
