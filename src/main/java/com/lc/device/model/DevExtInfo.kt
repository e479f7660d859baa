/*
 * Serializable holder of three nullable values, none given a default.
 */
package com.lc.device.model

import java.io.Serializable

data class DevExtInfo(
        var strategyType: String?,
        var canPay: Boolean?,
        var transParam: String?
): Serializable {

}
