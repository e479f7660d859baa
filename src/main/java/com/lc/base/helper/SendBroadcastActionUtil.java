/*
 * Posts login-out, wake-up and validity-expiry events on the default greenrobot EventBus, so
 * registered subscribers react without the sender knowing them. The send methods fill in event
 * fields, such as a resolved error text or a fixed code, and hand off to the post methods.
 */
package com.lc.base.helper;

import android.content.Context;

import com.lc.base.event.LoginOutEvent;
import com.lc.base.event.OutOfEffectTimeEvent;
import com.lc.base.event.WakeUpEvent;
import com.lc.biz.tip.api.BusinessErrorTip;
import com.lc.stl.helper.ContextHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述: 事件发送
 */
public class SendBroadcastActionUtil {
    public static final String TAG = "SendBroadcastActionUtil";

    /**
     * 发送退出登录的消息
     *
     * @param code    错误code
     * @param message 错误提示
     */
    public static void postLoginOutEvent(String code, String message) {
        EventBus.getDefault().post(new LoginOutEvent(code, message));
    }

    public static void sendLoginOutAction(int errCode) {
        // Without an application context the error text cannot be resolved, so nothing is posted.
        Context context = ContextHelper.getAppContext();
        if (null == context) {
            return;
        }
        String text = context.getString(BusinessErrorTip.getErrorTipInt(errCode));
        // The numeric error code is replaced by the fixed code "-1"; only the resolved message
        // tells which error occurred.
        postLoginOutEvent("-1", text);

    }


    public static void sendUnBindLogoutAction() {
        postLoginOutEvent(LoginOutEvent.UNBIND_LOGOUT, "");
    }

    public static void sendWakeUpAction(int wakeType) {
        EventBus.getDefault().post(new WakeUpEvent(wakeType));
    }

    public static void postStickyOutOfEffectTimeEvent(int errCode, String message) {
        // Sticky: EventBus keeps the latest event of this type, and subscribers that register
        // later still receive it.
        EventBus.getDefault().postSticky(new OutOfEffectTimeEvent(errCode, message));
    }

    public static void sendOutOfEffectTimeAction(int errCode) {
        postStickyOutOfEffectTimeEvent(errCode, null);
    }
}
