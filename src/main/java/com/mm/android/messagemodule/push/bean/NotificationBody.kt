/*
 * Holds the title, content and time text of one notification.
 */
package com.mm.android.messagemodule.push.bean

data class NotificationBody(val title: String, val content: String, val time: String)
