/*
 * Holds a new message's id, title, detail link and a timestamp that may be null.
 */
package com.tellaza.common.homebean

data class NewMessageBean(
    val detailUri: String,
    val title: String,
    val timestamp: String?,
    val id: Int
)
