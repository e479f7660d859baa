/*
 * Forwards connection events to a replaceable real listener. Every loss is passed on, but a
 * repeated connected notice for the same client id within MQTTOptions.connectNoticeInterval() is
 * dropped.
 */
package com.lc.lib.mqtt.listener.impl;

import android.text.TextUtils;

import com.lc.lib.mqtt.constants.MQTTOptions;
import com.lc.lib.mqtt.listener.MqttConnectListener;

/**
 * @ClassName: 类名: MqttMultiConnectListener
 */
public class MqttMultiConnectListener implements MqttConnectListener {
    public MqttConnectListener realListener;
    public volatile long lastNoticeTime = 0;
    public String lastClientId = "";  //上次通知的clientId

    @Override
    public void onConnectLost(String username) {
        // Reads the field once, so a concurrent setRealConnectListener cannot null it between the
        // check and the call.
        MqttConnectListener listener = this.realListener;
        if (listener != null) {
            listener.onConnectLost(username);
        }
    }

    @Override
    public void onConnected(String clientId) {
        MqttConnectListener listener = this.realListener;
        if (listener != null) {
            long current = System.currentTimeMillis();
            //间隔大于一定大小或者与上次ClientId不一样才告知上层。
            if ((current - lastNoticeTime) >= MQTTOptions.connectNoticeInterval() ||
                    !TextUtils.equals(lastClientId, clientId)) {
                // Updated only when a notice is sent, so dropped notices do not extend the window.
                lastNoticeTime = current;
                listener.onConnected(clientId);
                lastClientId = clientId;
            }
        }
    }

    public void setRealConnectListener(MqttConnectListener listener) {
        this.realListener = listener;
    }
}
