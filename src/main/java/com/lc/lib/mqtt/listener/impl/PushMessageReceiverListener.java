/*
 * Passes each arriving topic and content to a delegate that can be set or swapped at any time;
 * messages that arrive while none is set are dropped.
 */
package com.lc.lib.mqtt.listener.impl;

import com.lc.lib.mqtt.listener.IMessageReceiverListener;

/**
 * @ClassName: 类名: PushMessageReceiverListener
 */
public class PushMessageReceiverListener implements IMessageReceiverListener {
    public IMessageReceiverListener delegate;

    public void setDelegate(IMessageReceiverListener listener) {
        this.delegate = listener;
    }

    @Override
    public void messageArrived(String topic, String content) {
        // A single read keeps the check and the call on the same delegate.
        IMessageReceiverListener listener = this.delegate;
        if (listener != null) {
            listener.messageArrived(topic, content);
        }
    }
}
