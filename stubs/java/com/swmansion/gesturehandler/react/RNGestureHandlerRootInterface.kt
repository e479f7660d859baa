// From the npm package react-native-gesture-handler@2.2.1 (android/src/main/java), unchanged: a React Native community package that RNPackageHelper registers.
package com.swmansion.gesturehandler.react

interface RNGestureHandlerRootInterface {
  val rootHelper: RNGestureHandlerRootHelper?
}
