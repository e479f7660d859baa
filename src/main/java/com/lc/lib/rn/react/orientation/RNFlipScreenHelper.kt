/*
 * Decides when the activity's requested orientation may change, combining sensor-driven requests
 * from BaseOrientationEventListener with explicit user requests. It observes the system
 * auto-rotate setting and caches its value. Sensor requests apply only while auto-rotate is on,
 * whereas user requests skip that check. A lock flag and an unsupported flag block changes. The
 * cached setting starts at 0, so onAttach should run before sensor requests can take effect.
 */
package com.lc.lib.rn.react.orientation

import android.app.Activity
import android.content.ContentResolver
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.database.ContentObserver
import android.os.Handler
import android.provider.Settings

class RNFlipScreenHelper(
    val activity: Activity
) :
    ContentObserver(Handler()), BaseOrientationEventListener.OnOrientationChangedCallback {

    companion object

    /**
     * When true, enableLandscape, disableLandscape and requestOrientation return without effect,
     * and so do the setOrientation methods that go through requestOrientation.
     */
    private var orientationUnsupported = false
    var mIsLockScreen = false
    /**
     * Cached ACCELEROMETER_ROTATION value. 0 means auto-rotate is off, and 0 is also used when the
     * setting cannot be found.
     */
    private var autoRotateSetting = 0
    /**
     * Created by enableLandscape with this helper as its callback. disableLandscape checks
     * initialisation first, so it may be called before enableLandscape.
     */
    private lateinit var orientationListener: BaseOrientationEventListener
    private val mResolver: ContentResolver by lazy { activity.contentResolver }

    private fun readAutoRotateSetting(): Int {
        return try {
            Settings.System.getInt(
                mResolver, Settings.System.ACCELEROMETER_ROTATION
            )
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            0
        }
    }

    fun disableLandscape() {
        if (orientationUnsupported) {
            return
        }
        if (this::orientationListener.isInitialized) {
            orientationListener.disable()
        }
    }

    fun requestOrientation(
        requestedOrientation: Int, isByUser: Boolean = false
    ) {
        if (orientationUnsupported) {
            return
        }
        // While mIsLockScreen is set, no request is applied, not even one made by the user.
        if (!mIsLockScreen) {
            // For example, with auto-rotate off a sensor request is dropped, but
            // setOrientationPortrait still applies because it passes isByUser true.
            if (autoRotateSetting == 0 && !isByUser) {
                return
            }
            try {
                activity.requestedOrientation = requestedOrientation
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    fun enableLandscape() {
        if (orientationUnsupported) {
            return
        }
        if (!this::orientationListener.isInitialized) {
            orientationListener = BaseOrientationEventListener(activity, this)
        }
        // If the device cannot detect orientation, the listener stays disabled so no sensor
        // callbacks arrive.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable()
        } else {
            orientationListener.disable()
        }
    }

    fun isLandscape(): Boolean {
        return activity.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    fun onAttach() {
        autoRotateSetting = readAutoRotateSetting()
    }

    /**
     * Runs after startObserver when the auto-rotate setting changes, refreshing the cache so later
     * sensor requests see the new value.
     */
    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        autoRotateSetting = readAutoRotateSetting()
    }

    override fun onOrientationChanged(requestedOrientation: Int) {
        requestOrientation(requestedOrientation)
    }

    fun setOrientationLandScape() {
        // Requests landscape only when the current configuration is not already landscape.
        if (!isLandscape()) {
            requestOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, true)
        }
    }

    fun setOrientationPortrait() {
        if (isLandscape()) {
            requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, true)
        }
    }

    fun startObserver() {
        // Pair with stopObserver to unregister this helper.
        mResolver.registerContentObserver(
            Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
            true,
            this
        )
    }

    fun stopObserver() {
        mResolver.unregisterContentObserver(this)
    }

    fun supportedOrientation() {
        orientationUnsupported = false
    }

    fun unsupportedOrientation() {
        orientationUnsupported = true
    }
}
