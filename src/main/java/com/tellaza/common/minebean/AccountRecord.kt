/*
 * Holds one account record; every field is non-null, with time kept as a String and integral as an
 * Int.
 */
package com.tellaza.common.minebean

data class AccountRecord(
    val customerCode: String,
    val type: Int,
    val bussinessType: String,
    val equipmentSn: String,
    val outerModel: String,
    val orderCode: String,
    val orderStatus: String,
    val time: String,
    val integral: Int,
)
