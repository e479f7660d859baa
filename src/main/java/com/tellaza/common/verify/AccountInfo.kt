package com.tellaza.common.verify

/**
 * The account and password that a captcha check was started for.
 */
data class AccountInfo(val account: String, val pwd: String)
