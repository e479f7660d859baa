/*
 * Flat record of user account and contact fields, compared by value.
 */
package com.tellaza.common.minebean

data class UserInfoBean(
    val contact: String,
    val contactEamil: String,
    val customerCode: String,
    val customerName: String,
    val email: String,
    val phone: String,
    val userName: String
)
