/*
 * Declares the message screen's view and presenter pair: the presenter loads unread counts and
 * paged message lists, and hands results back through the view's update methods.
 */
package com.mm.android.messagemodule.constract

import com.tellaza.base.base.IBaseView
import com.tellaza.common.homebean.HomeUnreadMessages
import com.tellaza.common.messagebean.MessageBean

import java.util.ArrayList

interface MessageContract {
    interface View : IBaseView {
        fun updateTitleUnreadMsg(data : ArrayList<HomeUnreadMessages>, from: String)
        fun updateMessageList(msgList : ArrayList<MessageBean>)
    }
    interface Presenter {
        fun getUnreadMessages(from: String)
        fun clearUnreadMessages()
        fun getMessageList(page: Int)
        fun readMessages(id : String)
    }
}
