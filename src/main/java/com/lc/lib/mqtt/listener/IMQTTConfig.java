/*
 * Describes one MQTT connection by user name, client id and server; it counts as main unless
 * overridden.
 */
package com.lc.lib.mqtt.listener;

/**
 * @ClassName: 类名: IMQTTConfig
 */
public interface IMQTTConfig {
    String getUsername();

    String getClientId();

    /**
     * 是否是主连接
     */
    default boolean isMainConnect() {
        return true;
    }

    IMqttServer getMqttServer();
}
