/*
 * Serializable pair of an integer type and port, either of which may be null.
 */
package com.lc.device.model

import java.io.Serializable

data class ExtP2pInfo(
    var type: Int?,
    var port: Int?
) : Serializable
