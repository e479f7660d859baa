package com.lc.lib.mqtt.listener;

import androidx.annotation.RawRes;

/**
 * @ClassName: 类名: IMQTTConfigLoader
 */
public interface IMQTTConfigLoader {
    /**
     * Supplies MQTT settings, login state, credentials and CA certificate resources.
     */
    IMQTTConfig getMQTTConfig();

    /**
     * 获取当前是否是登录状态
     */
    boolean isLogin();

    String getClientUa();

    String getUsername();

    String getPassword();

    IMQTTConfig getLocalMQTTConfig();

    /**
     * Raw resource id of the CA certificate used for TLS.
     */
    @RawRes
    int getCaCrtRaw();

    @RawRes
    int[] getCaCrtRawList();

    /**
     * User name of a sub (non-main) connection: its access key.
     */
    default String getSubUserName() {
        return getMqttAk();
    }

    String getMqttToken();

    String getMqttAk();
}
