/*
 * Mutable record of a parent customer's code, name, phone, contact, email and bind time, all held
 * as strings.
 */
package com.tellaza.common.minebean

data class Parent(
    var parentContact: String,
    var parentCustomerBindTime: String,
    var parentCustomerCode: String,
    var parentCustomerName: String,
    var parentCustomerPhone: String,
    var parentEmail: String
)
