package com.lc.lib.mqtt.listener;

/**
 * Told when a connection is lost or established, with its user.
 */
public interface MqttConnectListener {
    /**
     * 连接丢失
     *
     * @param username 主订阅用户
     */
    void onConnectLost(String username);

    void onConnected(String username);
}
