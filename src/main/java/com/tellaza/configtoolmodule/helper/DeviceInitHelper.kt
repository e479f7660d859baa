/*
 * Decides from a device's init status byte whether it still needs initialisation, with one rule
 * for IOT devices and a bit test for all others.
 */
package com.tellaza.configtoolmodule.helper

import com.tellaza.configtoolmodule.entity.IOTDevInfo

class DeviceInitHelper {

    /**
     * -128 to 127
     */
    fun toBits(data: Byte): ByteArray {
        var n = data
        val result = ByteArray(8)
        // Fills from index 7 down, so index 7 holds the lowest bit: 5 gives 0,0,0,0,0,1,0,1.
        for (i in result.size - 1 downTo 0) {
            result[i] = ((n.toInt() and 0x0001).toByte())
            n = (n.toInt() shr 1).toByte()
        }
        return result
    }

    fun isDeviceNeedInit(device: IOTDevInfo): Boolean {
        try {
            return if (device.isIOT) {
                device.byInitStatus.toInt() == 1 || device.byInitStatus.toInt() == 2
            } else {
                // Only odd status values return true here, e.g. 3 but not 2.
                toBits(device.byInitStatus)[7].toInt() == 1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
