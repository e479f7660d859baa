// From the npm package react-native-safe-area-context@4.5.0 (android/src/main/java), unchanged: a React Native community package that RNPackageHelper registers.
package com.th3rdwave.safeareacontext

import java.util.*

data class SafeAreaViewLocalData(
    val insets: EdgeInsets,
    val mode: SafeAreaViewMode,
    val edges: EnumSet<SafeAreaViewEdges>
)
