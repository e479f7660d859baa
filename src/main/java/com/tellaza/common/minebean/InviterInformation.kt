/*
 * Holds one inviter's details as an immutable value, with every field, even numeric or time-like
 * ones such as integral, totalRevenue and createTime, kept as a String.
 */
package com.tellaza.common.minebean

/**
 * All properties are non-null and have no defaults, so every value must be supplied; equals,
 * hashCode and copy use all of them.
 */
data class InviterInformation(
    val id: String,
    val countryName: String,
    val countryCode: String,
    val customerName: String,
    val customerCode: String,
    val customerLevel: String,
    val province: String,
    val address: String,
    val contact: String,
    val phone: String,
    val contactEmail: String,
    val email: String,
    val employeeName: String,
    val employeeCode: String,
    val integral: String,
    val parentCustomerCode: String,
    val parentCustomerName: String,
    val parentCustomerBindTime: String,
    val totalRevenue: String,
    val operator: String,
    val modifier: String,
    val shopMark: String,
    val shopName: String,
    val category: String,
    val experience: String,
    val createTime: String,
    val updateTime: String
)
