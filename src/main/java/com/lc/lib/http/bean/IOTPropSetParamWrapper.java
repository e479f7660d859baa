/*
 * Copies a property-set request from any IIotSetPropParam into a mutable, serializable object,
 * passing the source's channel id through the inherited channelIdParser to get an Integer. Callers
 * construct it from the source param and may then adjust individual fields through the setters.
 * The getters return the copied values, while keep-alive, host and MQTT host are fixed to false
 * and null.
 */
package com.lc.lib.http.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class IOTPropSetParamWrapper extends BaseParamWrapper implements IIotSetPropParam, Serializable {

    private Integer channelId;
    private String deviceId;
    private String productId;
    private String groupControlFlg = "";
    private int qos = 1;
    private long timeout = 10000L;
    private Object properties;
    private boolean syncLocalCache = false;
    private TargetDevice targetDevice;

    /**
     * Every field is overwritten from the source param, so the declared defaults (empty group
     * flag, qos 1, 10000 ms timeout, no local-cache sync) never survive construction and only the
     * source's values count.
     */
    public IOTPropSetParamWrapper(IIotSetPropParam param) {
        this.deviceId = param.getDeviceId();
        this.productId = param.getProductId();
        this.channelId = channelIdParser(param.getChannelId());
        this.groupControlFlg = param.getGroupControlFlg();
        this.properties = param.getProperties();
        this.timeout = param.getTimeout();
        this.qos = param.getQos();
        this.syncLocalCache = param.isSyncLocalCache();
        this.targetDevice = param.getTargetDevice();
    }

    @Override
    public String getDeviceId() {
        return this.deviceId;
    }

    @Override
    public String getGroupControlFlg() {
        return this.groupControlFlg;
    }

    @Override
    public String getProductId() {
        return this.productId;
    }

    @Override
    public Object getProperties() {
        return this.properties;
    }

    @Override
    public int getQos() {
        return this.qos;
    }

    @Override
    public String getTag() {
        // Builds the tag from the runtime class of properties plus this object's hashCode() with
        // no separator between them; for a HashMap the result reads
        // "setProperties-java.util.HashMap" followed directly by the hash digits.
        return "setProperties-" + this.properties.getClass().getCanonicalName() + this.hashCode();
    }

    @Override
    public TargetDevice getTargetDevice() {
        return this.targetDevice;
    }

    @Override
    public long getTimeout() {
        return this.timeout;
    }

    @Override
    public Integer getChannelId() {
        return channelId;
    }

    /**
     * A property set through this wrapper never asks for a kept-alive connection, whatever the
     * source param reported.
     */
    @Override
    public boolean isKeepAlive() {
        return false;
    }

    @Override
    public boolean isSyncLocalCache() {
        return this.syncLocalCache;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    /**
     * The wrapper has no field for a gateway address, so both host getters return null.
     */
    @Override
    public String getMqttHost() {
        return null;
    }

    @Override
    public String getHost() {
        return null;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGroupControlFlg(String groupControlFlg) {
        this.groupControlFlg = groupControlFlg;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public void setProperties(Object properties) {
        this.properties = properties;
    }

    public void setQos(int qos) {
        this.qos = qos;
    }

    public void setSyncLocalCache(boolean syncLocalCache) {
        this.syncLocalCache = syncLocalCache;
    }

    public void setTargetDevice(TargetDevice targetDevice) {
        this.targetDevice = targetDevice;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

}
