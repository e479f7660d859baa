/*
 * Routes a tapped push notification: logged-out users go to login, a running main activity handles
 * the message content in place, and otherwise the home screen is launched with the bundle.
 */
package com.mm.android.messagemodule.push

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.tellaza.rnmodule.ProviderManager
import com.mm.android.messagemodule.push.constants.MessageConstant
import com.mm.android.messagemodule.utils.MessageModuleUtils

object MessageClickDispatcher {
    fun onPushMessageClick(activity: Activity, bundle: Bundle?) {
        var messageContent: String?
        val homePath = "/activity/MainActivity"
        if (!MessageModuleUtils.isLogined()) {
            ARouter.getInstance().build("/userModule/LoginActivity").navigation()
        } else if (ProviderManager.getAppProvider().mainActivityRunning() && bundle != null) {
            messageContent = bundle.getString(MessageConstant.IntentKey.MESSAGE_CONTENT)
            // Missing or empty content ends the click with no handler and no navigation.
            if (TextUtils.isEmpty(messageContent)) return
            MessageHandlerFactory.getInstance().getHandler(messageContent).doHandler()
        } else {
            // Also reached when logged in with a null bundle; the flags clear activities above
            // home.
            ARouter.getInstance().build(homePath).with(bundle).withFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            ).navigation(activity)
        }
    }

}
