/*
 * Holds one message entry; every field is non-null and isRead is a String.
 */
package com.tellaza.common.messagebean

data class MessageBean(
    val msgId: Long,
    val timestamp: String,
    val title: String,
    val skipUrl: String,
    val imgUrl: String,
    val isRead: String
)
