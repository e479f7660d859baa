/*
 * Carries a message type, an Int unread count and a message list.
 */
package com.tellaza.common.homebean

data class HomeUnreadMessages(
    val msgType:String,//消息类型
    val unread:Int,//数量
    val msgs:ArrayList<NewMessageBean>
)
