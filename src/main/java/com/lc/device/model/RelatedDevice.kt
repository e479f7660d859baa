/*
 * Describes a related device; deviceId is required, while productId and type default to empty
 * strings.
 */
package com.lc.device.model

import java.io.Serializable

data class RelatedDevice(
    var productId: String? = "",
    var deviceId: String,
    var type: String? = ""
) : Serializable
