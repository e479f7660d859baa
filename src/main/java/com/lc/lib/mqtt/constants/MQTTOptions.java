/*
 * Holds MQTT settings and listener hooks as static fields that all code in the process shares,
 * read and changed through static getters and setters. Connect and message callbacks pass through
 * two fixed wrapper objects. Setters hand the caller's listener to the wrapper, and getters return
 * the wrapper rather than the caller's object. The config loader and the background-switch
 * listener are plain fields that stay null until their setters run.
 */
package com.lc.lib.mqtt.constants;

import com.lc.lib.mqtt.listener.BGSwitchReconnectListener;
import com.lc.lib.mqtt.listener.IMQTTConfigLoader;
import com.lc.lib.mqtt.listener.IMessageReceiverListener;
import com.lc.lib.mqtt.listener.MqttConnectListener;
import com.lc.lib.mqtt.listener.impl.MqttMultiConnectListener;
import com.lc.lib.mqtt.listener.impl.PushMessageReceiverListener;
import com.lc.lib.mqtt.loader.MqttConfigLoaderProxy;
import com.lc.stl.helper.BuildHelper;

/**
 * @desc : mqtt可选参数
 */
public abstract class MQTTOptions {

    public static BGSwitchReconnectListener bgsrListener; // 前后台切换重连监听
    public static IMQTTConfigLoader loader; // mqtt配置加载对象
    /**
     * This listener is created once and is final. setMqttConnectListener replaces only the
     * listener held inside it, so code that already fetched getConnectListener() keeps receiving
     * events through the same object.
     */
    public static final MqttMultiConnectListener multiConnectListener = new MqttMultiConnectListener(); // 连接监听
    public static final PushMessageReceiverListener pushReceiverListener = new PushMessageReceiverListener(); // mqtt消息接收回调代理

    public static boolean bgDisconnectFlag = false; // 是否进入后台断开连接
    public static boolean tlsEnabled = true; // 是否启用tls
    public static boolean logEnabled = false;
    /**
     * 2 * 1000 evaluates to 2000. The setter stores any value as given, including zero or a
     * negative number.
     */
    public static long connectNoticeInterval = 2 * 1000; // mqtt异常通知时间间隔

    public static boolean bgDisconnect() {
        return bgDisconnectFlag;
    }

    public static boolean tlsEnable() {
        return tlsEnabled;
    }

    /**
     * Despite the spelling of its name, this method writes tlsEnabled, the flag that tlsEnable()
     * reads.
     */
    public static void setTslEnable(boolean flag) {
        tlsEnabled = flag;
    }

    public static void setLogEnable(boolean flag) {
        logEnabled = flag;
    }

    public static long connectNoticeInterval() {
        return connectNoticeInterval;
    }

    public static void setConnectNoticeInterval(long interval) {
        connectNoticeInterval = interval;
    }

    public static void setBgDisconnect(boolean bgDisconnect) {
        bgDisconnectFlag = bgDisconnect;
    }

    public static BGSwitchReconnectListener getBGSRListener() {
        return bgsrListener;
    }

    public static void setBGSwitchReconnectListener(BGSwitchReconnectListener listener) {
        bgsrListener = listener;
    }

    /**
     * mqtt url、用户名密码 连接秘钥加载
     */
    public static IMQTTConfigLoader getLoader() {
        return loader;
    }

    /**
     * Builds a new MqttConfigLoaderProxy on each call, wrapping clientId and the loader set at
     * that moment. If setLoader has not run yet, that loader is null.
     */
    public static IMQTTConfigLoader getProxyLoader(String clientId) {
        return new MqttConfigLoaderProxy(getLoader(), clientId);
    }

    /**
     * mqtt url、用户名密码配置
     */
    public static void setLoader(IMQTTConfigLoader loader) {
        MQTTOptions.loader = loader;
    }

    public static void setMqttConnectListener(MqttConnectListener listener) {
        multiConnectListener.setRealConnectListener(listener);
    }

    public static MqttConnectListener getConnectListener() {
        return multiConnectListener;
    }

    public static boolean logEnable() {
        // Returns true in debug builds whatever the flag holds, so setLogEnable(false) only takes
        // effect outside debug.
        return logEnabled || BuildHelper.isDebug();
    }

    public static void setReceiverListener(IMessageReceiverListener listener) {
        // Stores the listener as the delegate of the fixed wrapper. getReceiverListener then
        // returns the wrapper, not the object passed here.
        pushReceiverListener.setDelegate(listener);
    }

    public static IMessageReceiverListener getReceiverListener() {
        return pushReceiverListener;
    }
}
