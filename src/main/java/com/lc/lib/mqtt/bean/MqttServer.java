/*
 * Holds a broker's plain and TLS addresses as a serializable bean and exposes them as hosts
 * through IMqttServer.
 */
package com.lc.lib.mqtt.bean;

import com.lc.lib.mqtt.listener.IMqttServer;

import java.io.Serializable;

public class MqttServer implements Serializable, IMqttServer {

    private static final long serialVersionUID = 8690748621398774532L;
    private String tcpAddr;
    private String sslAddr;

    public String getSslAddr() {
        return this.sslAddr;
    }

    @Override
    public String getSslHost() {
        String sslAddr = getSslAddr();
        return sslAddr != null && sslAddr.contains("://") ? sslAddr.substring(sslAddr.indexOf("://") + 3) : sslAddr;
    }

    public String getTcpAddr() {
        return this.tcpAddr;
    }

    @Override
    public String getTcpHost() {
        // Unlike getSslHost, the TCP address is returned as stored, with any scheme prefix left in
        // place.
        return getTcpAddr();
    }

    public void setSslAddr(String sslAddr) {
        this.sslAddr = sslAddr;
    }

    public void setTcpAddr(String tcpAddr) {
        this.tcpAddr = tcpAddr;
    }

}
