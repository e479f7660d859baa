/*
 * Serializable batch IP settings; only password is var, changeable after construction.
 */
package com.tellaza.configtoolmodule.entity

import java.io.Serializable

data class BatchDeviceIpInfo(
    val ipList: List<String>,
    val mask: String,
    val gateway: String,
    var password: String,
    val dhcp: Boolean
) : Serializable
