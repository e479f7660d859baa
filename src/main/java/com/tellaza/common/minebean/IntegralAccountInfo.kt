/*
 * Pairs a customer code with that customer's points balance, stored as a Double.
 */
package com.tellaza.common.minebean

import java.io.Serializable

data class IntegralAccountInfo(
    val customerCode: String,//客户code
    val customerIntegral: Double,//客户积分
) : Serializable
