// From the npm package react-native-safe-area-context@4.5.0 (android/src/paper/java), unchanged: a React Native community package that RNPackageHelper registers.
@file:Suppress("DEPRECATION")

package com.th3rdwave.safeareacontext

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

internal class InsetsChangeEvent(
    @Suppress("UNUSED_PARAMETER") surfaceId: Int,
    viewTag: Int,
    private val mInsets: EdgeInsets,
    private val mFrame: Rect
// New ctor is only available in RN 0.65.
) : Event<InsetsChangeEvent>(viewTag) {
  override fun getEventName() = EVENT_NAME

  // TODO: Migrate to getEventData when dropping support for RN 0.64.
  override fun dispatch(rctEventEmitter: RCTEventEmitter) {
    val event = Arguments.createMap()
    event.putMap("insets", edgeInsetsToJsMap(mInsets))
    event.putMap("frame", rectToJsMap(mFrame))
    rctEventEmitter.receiveEvent(viewTag, eventName, event)
  }

  companion object {
    const val EVENT_NAME = "topInsetsChange"
  }
}
