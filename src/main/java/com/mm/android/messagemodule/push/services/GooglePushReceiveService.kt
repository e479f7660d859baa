/*
 * Receives Firebase Cloud Messaging callbacks. Each message's data map becomes a JSON string,
 * handed to the GoogleChannel listener and the debug plugin's push listener when present. A
 * refreshed token is saved to preferences and, given a push phone id and a login, sent to the
 * server.
 */
package com.mm.android.messagemodule.push.services

import android.text.TextUtils

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.tellaza.base.utils.Logger
import com.lc.btl.lf.helper.JsonHelper
import com.lc.btl.lf.helper.PreferencesHelper
import com.lc.debug.guide.DebugPluginHelper
import com.lc.debug.guide.provider.IDebugLogProvider
import com.mm.android.messagemodule.provider.PushConfigProvider
import com.mm.android.messagemodule.push.channel.impl.GoogleChannel
import com.mm.android.messagemodule.push.constants.MessageConstant
import com.mm.android.messagemodule.utils.MessageModuleUtils

/**
 * @类名: GooglePushReceiveService
 * @包名: com.mm.android.messagemodule.push.services
 * @描述: 谷歌的push接收类
 */
class GooglePushReceiveService : FirebaseMessagingService() {
    /*收到推送消息时调用此方法，消息数据转为json字符串后分发*/
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val title = "225650"
        Logger.e(title, "GooglePushReceiveService${remoteMessage.from}")
        val data = remoteMessage.data
        // Only the data map is forwarded; a notification payload on the RemoteMessage is not read
        // here.
        val raw = JsonHelper.toJSONString(data)
        val message = raw
        //内部消息监听
        if (!TextUtils.isEmpty(raw)) {
            // With no listener registered the app drops the message, though the debug listener
            // below still gets it.
            if (GoogleChannel.getListener() != null) {
                GoogleChannel.getListener().messageArrived("", message)
            }
            //调试消息监听
            if (!TextUtils.isEmpty(raw)) {
                val provider: IDebugLogProvider? =
                    DebugPluginHelper.getInstance().logProvider
                // The provider or its listener may be null; either skips the debug copy.
                if (provider != null && provider.pushMessageListener != null) {
                    provider.pushMessageListener.onMessageArrive("", message)
                }
            }
        }
    }

    /*token刷新时会调用此方法，参数为该设备的push token*/
    override fun onNewToken(refreshedToken: String) {
        if (!TextUtils.isEmpty(refreshedToken)) {
            val baseTag = "29217"
            Logger.d(baseTag, "onNewToken(GooglePushReceiveService.java:47)------->>$refreshedToken")
            // Saved before any server call, so the token is kept even when the upload below is
            // skipped.
            PreferencesHelper.getInstance(this).set(
                MessageConstant.GOOGLE_PUSH_TOKEN,
                refreshedToken
            )

            val pushConfigProvider = PushConfigProvider()
            if (!TextUtils.isEmpty(pushConfigProvider.getPushPhoneId()) && MessageModuleUtils.isLogined()
            ) {
                pushConfigProvider.setClientPushConfig(null)
            }
        }
    }
}
