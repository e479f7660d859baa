/*
 * Wraps message entries in a mutable ArrayList, so callers can add or remove items.
 */
package com.tellaza.common.messagebean

data class MessageList(
    val messages: ArrayList<MessageBean>,
)
