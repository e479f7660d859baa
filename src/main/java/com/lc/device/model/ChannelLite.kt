/*
 * Serializable summary of one device channel, keyed by product, device and channel ids.
 */
package com.lc.device.model

import java.io.Serializable

data class ChannelLite(
        var productId: String,
        var deviceId: String,
        var channelId: String,
        var channelName: String? = null,
        var catalogIcon: String? = null,
        var groupName: String? = null,
        var role: String? = null,
        var familyName: String? = null,
        var expireTime: String? = "") : Serializable {

    /**
     * Each named argument repeats the current value, and copy also carries over familyName, so the
     * result equals this instance.
     */
    fun clone() = copy(deviceId = deviceId,
            productId = productId,
            channelId = channelId,
            channelName = channelName,
            catalogIcon = catalogIcon,
            groupName = groupName,
            role = role,
            expireTime = expireTime
    )
}
