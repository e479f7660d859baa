/*
 * Read-only record of account, contact, province and shop details, compared by all fourteen
 * fields.
 */
package com.tellaza.common.minebean

import java.util.ArrayList

/**
 * copy() shares both list instances rather than cloning them.
 */
data class PersonInfo(
    val customerCode: String,
    val userName: String,
    val email: String,
    val phone: String,
    val customerName: String,
    val contact: String,
    val contactPhone: String,
    val contactEmail: String,
    val province: String,
    val shopMark: Int,
    val shopName: String,
    val categoryList: ArrayList<String>,
    val experienceList: ArrayList<String>,
    val phoneMark: Boolean,
)
