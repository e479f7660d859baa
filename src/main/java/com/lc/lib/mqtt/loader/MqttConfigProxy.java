/*
 * Wraps an IMQTTConfig so that getMqttServer returns a replacement server, while the client id,
 * username and main-connect flag still come from the wrapped config.
 */
package com.lc.lib.mqtt.loader;

import com.lc.lib.mqtt.listener.IMQTTConfig;
import com.lc.lib.mqtt.listener.IMqttServer;

public class MqttConfigProxy implements IMQTTConfig {
    public final IMQTTConfig config;
    public final IMqttServer mqttServer;

    public MqttConfigProxy(IMQTTConfig config, IMqttServer mqttServer) {
        this.config = config;
        this.mqttServer = mqttServer;
    }

    @Override
    public String getClientId() {
        return config.getClientId();
    }

    @Override
    public IMqttServer getMqttServer() {
        // Returns the server given to the constructor, never config.getMqttServer().
        return mqttServer;
    }

    @Override
    public String getUsername() {
        return config.getUsername();
    }

    @Override
    public boolean isMainConnect() {
        // Uses the wrapped config's value.
        return config.isMainConnect();
    }
}
