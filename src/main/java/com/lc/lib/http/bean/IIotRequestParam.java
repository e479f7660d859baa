/*
 * Transport settings of a device request: host, MQTT host, timeout, QoS, keep-alive and tag.
 */
package com.lc.lib.http.bean;

public interface IIotRequestParam extends IIotDeviceParam {

    String getGroupControlFlg();

    String getHost();

    long getTimeout();

    int getQos();

    boolean isKeepAlive();

    String getTag();

    String getMqttHost();

}
