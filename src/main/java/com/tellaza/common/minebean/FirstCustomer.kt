/*
 * Holds one customer record in which every field, including timestamps, status and level, is a
 * plain String, so callers must parse or convert values themselves.
 */
package com.tellaza.common.minebean

/**
 * As a data class, equality and copy() compare all eighteen fields; unlike the other beans, it is
 * not Serializable.
 */
data class FirstCustomer(
    val employeeName: String,
    val address: String,
    val contactEmail: String,
    val modifier: String,
    val customerCode: String,
    val updateTime: String,
    val customerName: String,
    val customerLevel: String,
    val operator: String,
    val employeeCode: String,
    val phone: String,
    val createTime: String,
    val countryCode: String,
    val contact: String,
    val id: String,
    val countryName: String,
    val status: String,
    val parentContact: String
)
