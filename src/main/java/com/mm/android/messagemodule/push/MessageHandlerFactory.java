/*
 * Picks the handler to run when a pushed message is opened, working from the raw message string. A
 * lazily built singleton exposes getHandler, which parses the string, checks it, and offers the
 * message to the click interceptors. Whenever it cannot route, it falls back to a handler built
 * from the same string.
 */
package com.mm.android.messagemodule.push;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lc.lib.dispatch.util.JsonHelper;
import com.mm.android.messagemodule.push.bean.IPushMessage;
import com.mm.android.messagemodule.push.handler.IMessageHandler;
import com.mm.android.messagemodule.push.handler.iml.EmptyMessageHandler;
import com.mm.android.messagemodule.push.handler.iml.RouterHandler;
import com.mm.android.messagemodule.push.interceptor.MessageClickInterceptorManager;
import com.mm.android.messagemodule.push.parser.LCPushMessageParser;

public class MessageHandlerFactory {

    public static volatile MessageHandlerFactory instance;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static MessageHandlerFactory getInstance() {
        if (instance == null) {
            synchronized (MessageHandlerFactory.class) {
                if (instance == null) {
                    instance = new MessageHandlerFactory();
                }
            }
        }
        return instance;
    }


    public IMessageHandler getHandler(String stringExtra) {
        IPushMessage message = new LCPushMessageParser().parser(stringExtra);
        EmptyMessageHandler handler = new EmptyMessageHandler(stringExtra);
        if (TextUtils.isEmpty(stringExtra)) {
            return handler;
        }
        JSONObject jsonObject = JsonHelper.fromJson(stringExtra, JSONObject.class);
        if (jsonObject == null) {
            return handler;
        }
        // A true result from the interceptors means they consumed the click, so routing is
        // skipped.
        if (MessageClickInterceptorManager.getInstance().interceptor(message)) {
            return handler;
        }
        return new RouterHandler(message,true);
    }
}
