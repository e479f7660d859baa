/*
 * Exposes four strings fixed at construction through the IDeviceId interface, returning them as
 * stored except the channel string, which is parsed to an Int on each call.
 */
package com.lc.device.model

import android.text.TextUtils

class IDeviceIdImpl(private val deviceId: String, private val rawProductId: String,
                    private val rawChannelId: String, private val apId: String) :
    IDeviceId {

    override fun getDeviceId(): String = deviceId

    override fun getApId(): String = apId

    override fun getProductId(): String =
        if (TextUtils.isEmpty(rawProductId)) {
            ""
        } else {
            rawProductId
        }

    /**
     * Falls back to -1 when the string is empty or Integer.parseInt rejects it, so "3" gives 3
     * while "x" gives -1.
     */
    override fun getChannelId(): Int {
            try {
                return if (TextUtils.isEmpty(rawChannelId)) {
                    -1
                } else {
                    Integer.parseInt(rawChannelId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return -1
            }

        }

}
