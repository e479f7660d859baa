/*
 * Google push channel that keeps its arrival listener and a receiver adapter in static fields, so
 * code holding no instance can reach them through the static getters. Both stay null until
 * addOnMessageArriveListener runs; init does nothing.
 */
package com.mm.android.messagemodule.push.channel.impl;

import android.app.Application;

import com.lc.stl.helper.ContextHelper;
import com.mm.android.messagemodule.push.channel.IPushChannel;
import com.mm.android.messagemodule.push.listener.IMessageReceiverListener;
import com.mm.android.messagemodule.push.listener.OnMessageArrivedListener;

public class GoogleChannel implements IPushChannel {

    public static String TAG = "GoogleChannel";

    public static OnMessageArrivedListener getMessageListener() {
        return messageListener;
    }

    public static OnMessageArrivedListener messageListener;

    public static IMessageReceiverListener receiverListener;

    public static IMessageReceiverListener getListener() {
        return receiverListener;
    }

    @Override
    public void init(Application application) {
    }

    @Override
    public void addOnMessageArriveListener(OnMessageArrivedListener listener) {
        messageListener = listener;
        // Each call replaces the stored listener and builds a new receiver bound to this channel.
        receiverListener = new MessageReceiverListener(this);
    }

    @Override
    public String getChannelName() {
        return TAG;
    }

    public static class MessageReceiverListener implements IMessageReceiverListener {
        public IPushChannel channel;

        public MessageReceiverListener(IPushChannel channel) {
            this.channel = channel;
        }

        @Override
        public void messageArrived(String sysMessage, String alarmMessage) {

            // Only the alarm message is forwarded; the system message argument is not passed on.
            // Nothing happens if no listener was attached.
            if (getMessageListener() != null) {
                getMessageListener().onMessageArrived(ContextHelper.getAppContext(), channel, alarmMessage);
            }

        }
    }

}
