/*
 * Wraps an IMQTTConfigLoader so that each config it hands out gets a newly built MqttServer whose
 * SSL address can be replaced. Both config getters pass the inner loader's config through
 * wrapConfig, which puts it inside a MqttConfigProxy. Every other getter except getSubUserName
 * returns the wrapped loader's value.
 */
package com.lc.lib.mqtt.loader;

import android.text.TextUtils;

import com.lc.lib.mqtt.bean.MqttServer;
import com.lc.lib.mqtt.listener.IMQTTConfig;
import com.lc.lib.mqtt.listener.IMQTTConfigLoader;
import com.lc.lib.mqtt.listener.IMqttServer;

/**
 * Delegates to another loader; the configs it returns use the given SSL address
 * instead of the original one when that address is not empty.
 */
public class MqttConfigLoaderProxy implements IMQTTConfigLoader {
    public final IMQTTConfigLoader loader;
    public final String sslAddrOverride;

    public MqttConfigLoaderProxy(IMQTTConfigLoader loader, String sslAddrOverride) {
        this.loader = loader;
        this.sslAddrOverride = sslAddrOverride;
    }

    public final IMQTTConfig wrapConfig(IMQTTConfig config) {
        if (config == null)
            return null;
        IMqttServer server = config.getMqttServer();
        if (server == null)
            return null;
        MqttServer mqttServer = new MqttServer();
        mqttServer.setSslAddr(TextUtils.isEmpty(sslAddrOverride) ? server.getSslHost() : sslAddrOverride);
        mqttServer.setTcpAddr(server.getTcpHost());
        return new MqttConfigProxy(config, mqttServer);
    }

    @Override
    public int getCaCrtRaw() {
        return loader.getCaCrtRaw();
    }

    @Override
    public int[] getCaCrtRawList() {
        return loader.getCaCrtRawList();
    }

    @Override
    public String getClientUa() {
        return loader.getClientUa();
    }

    @Override
    public IMQTTConfig getLocalMQTTConfig() {
        return wrapConfig(loader.getLocalMQTTConfig());
    }

    @Override
    public IMQTTConfig getMQTTConfig() {
        return wrapConfig(loader.getMQTTConfig());
    }

    @Override
    public String getMqttAk() {
        return loader.getMqttAk();
    }

    @Override
    public String getMqttToken() {
        return loader.getMqttToken();
    }

    @Override
    public String getPassword() {
        return loader.getPassword();
    }

    @Override
    public String getSubUserName() {
        // Calls the interface's default method rather than the wrapped loader, so any override of
        // this getter in the inner loader is never reached.
        return IMQTTConfigLoader.super.getSubUserName();
    }

    @Override
    public String getUsername() {
        return loader.getUsername();
    }

    @Override
    public boolean isLogin() {
        return loader.isLogin();
    }
}
