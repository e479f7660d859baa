/*
 * Holds a stored total alongside an AccountRecord list; total is never computed from the list's
 * size.
 */
package com.tellaza.common.minebean

import java.io.Serializable

data class IntegralAccountRecordList(
    val total: Int,
    val list: List<AccountRecord>
) : Serializable
