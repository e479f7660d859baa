/*
 * Routes MQTT response messages to the requests waiting for them, with one queue per host kept in
 * a static map. When a queue is built, it subscribes a listener to the IOT_RESPONSE topic on that
 * host's client. Each message on that topic is parsed, keeps its raw text in source, and is handed
 * to the listener registered under its seq. Requesters add a listener before sending and remove it
 * themselves afterwards. Auth errors and logout instead send a synthetic response to every waiting
 * listener and then clear them all.
 */
package com.lc.lib.mqtt.scheduler;

import com.lc.btl.lf.helper.JsonHelper;
import com.lc.lib.mqtt.constants.Constants;
import com.lc.lib.mqtt.bean.MQTTResponse;
import com.lc.lib.mqtt.client.IMqttClient;
import com.lc.lib.mqtt.listener.IMQTTResponseListener;
import com.lc.lib.mqtt.listener.IMessageReceiverListener;
import com.lc.lib.mqtt.manager.MqttManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MQTTWaitQueue {
    public static final Map<String, MQTTWaitQueue> instances = new ConcurrentHashMap<>();
    public final Map<Integer, IMQTTResponseListener> listeners = new ConcurrentHashMap<>(32);

    public MQTTWaitQueue(String host) {
        try {
            // Messages on other topics and JSON that does not parse to a response are ignored.
            IMessageReceiverListener listener = (topic, message) -> {
                if (Constants.Topic.IOT_RESPONSE.equals(topic)) {
                    MQTTResponse response = JsonHelper.fromJson(message, MQTTResponse.class);
                    if (response != null) {
                        response.parseCode();
                        response.source = message;
                        dispatchResponse(response);
                    }
                }
            };
            IMqttClient client = MqttManager.getMqttClient(host);
            client.addListener(Constants.Topic.IOT_RESPONSE, listener);
        } catch (Exception e) {
            // Exceptions here, for example from a client lookup, are printed, and the queue is
            // still cached by getInstance.
            e.printStackTrace();
        }
    }

    public static MQTTWaitQueue getInstance(String host) {
        // Double-checked creation under the class lock ensures that two racing threads register
        // only one topic listener per host.
        if (instances.get(host) == null) {
            synchronized (MQTTWaitQueue.class) {
                if (instances.get(host) == null) {
                    instances.put(host, new MQTTWaitQueue(host));
                }
            }
        }
        return instances.get(host);
    }

    public static void unInit() {
        // After this, the next getInstance for a host builds a new queue and adds a new topic
        // listener to that host's client.
        instances.clear();
    }

    public void addResponseListener(int seq, IMQTTResponseListener listener) {
        // A second listener with the same seq replaces the first one.
        listeners.put(seq, listener);
    }

    public final void dispatchResponse(MQTTResponse response) {
        // dispatchResponse does not remove the listener and ignores an unknown seq.
        final IMQTTResponseListener listener = listeners.get(response.seq);
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public void noticeAuthError() {
        for (IMQTTResponseListener callback : listeners.values()) {
            if (callback != null) {
                // Each waiting request receives a fresh response with status and api code 401, and
                // that response then goes through the requester's normal handling.
                MQTTResponse response = new MQTTResponse();
                response.statusCode = 401;
                response.apiCode = 401;
                callback.onResponse(response);
            }
        }
        listeners.clear();
    }

    /**
     * 退出登录响应
     */
    public void noticeLogout() {
        for (IMQTTResponseListener callback : listeners.values()) {
            if (callback != null) {
                MQTTResponse response = new MQTTResponse();
                response.statusCode = 200;
                // Logout is signalled as status 200 with apiCode 12001, so requesters can tell it
                // apart from an auth error.
                response.apiCode = 12001;
                callback.onResponse(response);
            }
        }
        listeners.clear();
    }

    public void removeResponseListener(int seq) {
        listeners.remove(seq);
    }

}
