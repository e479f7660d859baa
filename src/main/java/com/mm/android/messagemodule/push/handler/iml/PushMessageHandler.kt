/*
 * Handles one push message by resolving its type and then showing a system notification for it on
 * a background thread.
 */
package com.mm.android.messagemodule.push.handler.iml

import android.graphics.Bitmap
import android.text.TextUtils

import com.mm.android.messagemodule.lc.base.helper.ThreadHelper
import com.mm.android.messagemodule.push.bean.IPushMessage
import com.mm.android.messagemodule.push.handler.IMessageHandler
import com.mm.android.messagemodule.push.notifiy.LCNotificationManager
import com.mm.android.messagemodule.utils.PushUtils

/**
 * @类名: PushMessageHandler
 * @包名: com.mm.android.messagemodule.push.handler.iml
 * @描述:  处理推送消息
 */
class PushMessageHandler constructor(val pushMessage: IPushMessage) :
    IMessageHandler {

    /**
     * Takes msgType from the message itself and falls back to PushUtils.getPaasMsgType when that
     * is null or empty.
     */
    private fun resolveMsgType(message: IPushMessage) {
        // 获取节点msgType, 如果为空则通过PushUtils读取
        var msgType = message.msgType()
        if (TextUtils.isEmpty(msgType)) msgType =
            PushUtils.getPaasMsgType(message)
        TextUtils.isEmpty(msgType)
    }

    private fun showNotification(bitmap: Bitmap?) {
        try {
            // Exceptions from building or posting the notification are printed and swallowed, not
            // thrown out of the background task.
            LCNotificationManager.getInstance().showNotification(pushMessage, bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun doHandler() {
        //暂定消息处理流程, 先判定消息类型
        //先获取是什么消息类型
        resolveMsgType(pushMessage)
        //展示推送
        ThreadHelper.doExecute {
            // No image is passed, so the notification is shown without a bitmap.
            showNotification(null)
        }
    }
}
