/*
 * Reads device rotation angles from the sensor and sorts each one into one of four screen
 * orientations. A result goes to the callback only when it differs from the last one passed on.
 * Unknown readings are ignored, as are angles outside the narrow windows around 0, 90, 180 and 270
 * degrees.
 */
package com.lc.lib.rn.react.orientation

import android.content.Context
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener

class BaseOrientationEventListener constructor(
    context: Context,
    val callback: OnOrientationChangedCallback? = null,
) :
    OrientationEventListener(context) {

    companion object {
        const val NO_ORIENTATION_REQUEST: Int = -1
    }

    /**
     * Starts at -1 so the first recognised orientation always goes through. It changes only when
     * no InterruptedException is raised during the callback.
     */
    var lastOrientation = -1

    /** Maps a sensor rotation in degrees to a requested screen orientation, or -1 when none applies. */
    fun classifyRotation(rotation: Int): Int {
        // For example, 85 falls in 81..99 and gives reverse landscape, 355 gives portrait, and 45
        // gives -1.
        return when {
            rotation == OrientationEventListener.ORIENTATION_UNKNOWN -> NO_ORIENTATION_REQUEST
            rotation < 10 || rotation > 350 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            rotation in 81 until 100 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            rotation in 171 until 190 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            rotation in 261 until 280 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> NO_ORIENTATION_REQUEST
        }
    }

    override fun onOrientationChanged(rotation: Int) {
        val orientation = classifyRotation(rotation)
        // Dropping repeats means the callback fires once per change, not once per sensor event.
        if (orientation == NO_ORIENTATION_REQUEST || lastOrientation == orientation) {
            return
        }
        try {
            callback?.onOrientationChanged(orientation)
            lastOrientation = orientation
        } catch (e: java.lang.InterruptedException) {
            e.printStackTrace()
        }
    }

    interface OnOrientationChangedCallback {
        fun onOrientationChanged(changedEvent: Int)
    }
}
