/*
 * Serializable record of one access point under a product and device, with optional display and
 * role fields; clone returns a shallow copy with every field.
 */
package com.lc.device.model

import java.io.Serializable

data class ApLite(
        var productId: String,
        var deviceId: String,
        var apId: String,
        var apName: String? = null,
        var catalogIcon: String? = null,
        var groupName: String? = null,
        var role: String? = null,
        var familyName: String? = null,
        var expireTime: String? = "",
) : Serializable {

    fun clone(): ApLite {
        return copy(productId, deviceId, apId, apName, catalogIcon, groupName, role, familyName, expireTime)
    }
}
