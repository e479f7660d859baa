/*
 * Loads the IoTClient native library during app initialisation, printing any load failure instead
 * of throwing, then hands off to the base init.
 */
package com.lc.lib.iot.init

import android.app.Application
import com.lc.lf.api.init.AbstractAppInit

class IotClientInit : AbstractAppInit() {
    override fun doInit(application: Application?, period: Int): Boolean {
        try {
            System.loadLibrary("IoTClient")
        } catch (e: UnsatisfiedLinkError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The base result is returned whether or not the library loaded.
        return super.doInit(application, period)
    }

    override fun initPeriod(): IntArray {
        return intArrayOf(0)
    }
}
