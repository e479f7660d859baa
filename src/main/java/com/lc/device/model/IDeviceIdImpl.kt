package com.lc.device.model

import android.text.TextUtils

class IDeviceIdImpl(override val deviceId: String, private val rawProductId: String,
                    private val rawChannelId: String, override val apId: String) :
    IDeviceId {

    override val productId: String
        get() = if (TextUtils.isEmpty(rawProductId)) {
            ""
        } else {
            rawProductId
        }

    /**
     * Empty or non-numeric rawChannelId gives -1 instead of throwing. For example, "3" gives 3 and
     * "abc" gives -1.
     */
    override val channelId: Int
        get() {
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
