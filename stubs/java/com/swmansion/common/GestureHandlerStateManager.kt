// From the npm package react-native-gesture-handler@2.2.1 (android/common/src/main/java), unchanged: a React Native community package that RNPackageHelper registers.
package com.swmansion.common

interface GestureHandlerStateManager {
  fun setGestureHandlerState(handlerTag: Int, newState: Int)
}
