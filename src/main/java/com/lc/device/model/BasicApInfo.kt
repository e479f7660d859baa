/*
 * Serializable AP summary with name, role, upgrade flag, status and rules; clone duplicates every
 * field through the data-class copy.
 */
package com.lc.device.model

import java.io.Serializable

data class BasicApInfo(
    val deviceId: String,
    val apId: String,
    var apName: String,
    val role: String,
    var canBeUpgrade: Boolean = false,
    var status: String?,
    val rules: String?,
    var expireTime: String? = ""
): Serializable {

    fun clone(): BasicApInfo {
        return copy(deviceId, apId, apName, role, canBeUpgrade, status, rules, expireTime)
    }
}
