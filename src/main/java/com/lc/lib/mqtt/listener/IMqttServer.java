package com.lc.lib.mqtt.listener;

/**
 * @ClassName: 类名: IMqttServer
 */
public interface IMqttServer {
    /**
     * Plain TCP host, used when getSslHost returns null.
     */
    String getTcpHost();

    /**
     * 获取ssl tcp连接地址
     * return null 直接tcp方式
     */
    String getSslHost();
}
