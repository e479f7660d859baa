// From the npm package react-native-gesture-handler@2.2.1 (android/lib/src/main/java), unchanged: a React Native community package that RNPackageHelper registers.
package com.swmansion.gesturehandler

import android.view.View
import android.view.ViewGroup

interface ViewConfigurationHelper {
  fun getPointerEventsConfigForView(view: View): PointerEventsConfig
  fun getChildInDrawingOrderAtIndex(parent: ViewGroup, index: Int): View
  fun isViewClippingChildren(view: ViewGroup): Boolean
}
