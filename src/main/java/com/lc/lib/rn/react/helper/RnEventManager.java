/*
 * Routes events to native receivers registered by event id: sendRnEvent looks up the receiver for
 * the event's id and hands it the event's bundle.
 */
package com.lc.lib.rn.react.helper;

import com.lc.lib.rn.react.bean.RNEvent;
import com.lc.lib.rn.react.listener.OnDataReceiver;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于RN反向通信
 */
public class RnEventManager {

    public static volatile Map<String, OnDataReceiver> receivers = new HashMap<>();

    public static void registeredReceiver(String eventId, OnDataReceiver receiver) {
        // Only one receiver is kept per event id, so registering again replaces the earlier one.
        receivers.put(eventId, receiver);
    }

    public static void sendRnEvent(RNEvent event) {
        if (event != null) {
            // A null event, or an id with no receiver, is dropped silently; the receiver stays
            // registered unless it removes itself, as OnDataReceiverImpl does.
            OnDataReceiver receiver = receivers.get(event.getEventId());
            if (receiver != null) {
                receiver.onResult(event.getBundle());
            }
        }
    }

    public static void unRegisteredReceiver(String eventId) {
        receivers.remove(eventId);
    }
}
