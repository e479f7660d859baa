/*
 * Fans push messages from every registered channel into one listener that parses, filters and
 * dispatches them. Callers add channels and register a parser, then call init, which initialises
 * each channel and attaches the shared listener; channels added after init are not wired. The
 * listener reads the parser only when a message arrives, so registerParser may follow init as long
 * as it precedes the first message.
 */
package com.mm.android.messagemodule.push;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tellaza.base.utils.Logger;
import com.tellaza.common.event.RefreshMessage;
import com.lc.lib.rn.RNSdk;
import com.mm.android.messagemodule.push.bean.IPushMessage;
import com.mm.android.messagemodule.push.channel.IPushChannel;
import com.mm.android.messagemodule.push.handler.iml.PushMessageHandler;
import com.mm.android.messagemodule.push.handler.iml.RouterHandler;
import com.mm.android.messagemodule.push.interceptor.MessageInterceptorManager;
import com.mm.android.messagemodule.push.listener.OnMessageArrivedListener;
import com.mm.android.messagemodule.push.parser.IPushMessageParser;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PushChannelManager {

    /**
     * Keyed by channel name, so a second channel with the same name replaces the first.
     */
    public final Map<String, IPushChannel> channels = new HashMap<>();

    public volatile static PushChannelManager instance;


    public IPushMessageParser parser;

    public final OnMessageArrivedListener messageArrivedListener = new OnMessageArrivedListener() {
        @Override
        public void onMessageArrived(Context context, IPushChannel pushChannel, String msg) {
            Logger.d("342905QQQ", "PushChannelManager onMessageArrived Thread:  " + Thread.currentThread().getName()+" channelName:"+pushChannel.getChannelName());

            // Without a parser the message is dropped and no refresh is posted.
            if (parser != null) {
                IPushMessage message = parser.parser(msg);
                if (message != null) {
                    // An intercepted message returns early and skips the refresh events below; a
                    // null parse result skips dispatch but still refreshes.
                    if (MessageInterceptorManager.getInstance().interceptor(message)) {
                        return;
                    }
                    if (message.showNotice()) {
                        new PushMessageHandler(message).doHandler();
                    } else {
                        // Routes directly only when there is a skip target that is not the alarm
                        // sub-list and the type is not notify; otherwise nothing is opened. For
                        // example, a skip of "alarm/subMsgList" with any suffix is ignored.
                        if(message.skip()!=null&&(!message.skip().contains("alarm/subMsgList"))&& !TextUtils.equals("notify",message.msgType())) {
                            new RouterHandler(message).doHandler();
                        }
                    }
                }
                // Tells both the native message list and the React Native side to refresh the
                // unread count.
                EventBus.getDefault().post(new RefreshMessage("refreshMessage"));
                RNSdk.noticeRn("UNREAD_MESSAGE_NUMBER", "");
            }

        }
    };


    public static PushChannelManager getInstance() {
        if (instance == null) {
            synchronized (PushChannelManager.class) {
                if (instance == null) {
                    instance = new PushChannelManager();
                }
            }
        }
        return instance;
    }

    public PushChannelManager addPushChannel(@NonNull IPushChannel channel) {
        this.channels.put(channel.getChannelName(), channel);
        return this;
    }

    public void init(Application context) {
        for (IPushChannel channel : channels.values()) {
            channel.init(context);
            channel.addOnMessageArriveListener(messageArrivedListener);
        }
    }

    public PushChannelManager registerParser(IPushMessageParser parser) {
        this.parser = parser;
        return this;
    }
}
