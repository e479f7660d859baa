package com.lc.lib.mqtt.listener;

/**
 * Receives each incoming MQTT message as topic plus text content.
 */
public interface IMessageReceiverListener {
    /**
     * 收到的mqtt消息
     *
     * @param topic   主题
     * @param content 消息内容
     */
    void messageArrived(String topic, String content);
}
