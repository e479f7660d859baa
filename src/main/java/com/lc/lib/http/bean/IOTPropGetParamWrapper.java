/*
 * Re-wraps any IIotGetPropParam as a BaseParamWrapper by copying its fields at construction,
 * turning the channel id into an Integer through the inherited channelIdParser. Host, MQTT host
 * and keep-alive are not copied from the source: here they are always null, null and false.
 */
package com.lc.lib.http.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class IOTPropGetParamWrapper extends BaseParamWrapper implements IIotGetPropParam, Serializable {

    private List<String> properties = new ArrayList<>();

    /**
     * These defaults are replaced by the constructor's copies from the source.
     */
    private String groupControlFlg = "";
    private int qos = 1;
    private long timeout;
    private Integer channelId;
    private String productId;
    private String deviceId;
    private TargetDevice targetDevice;

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String getGroupControlFlg() {
        return groupControlFlg;
    }

    @Override
    public String getProductId() {
        return productId;
    }

    @Override
    public List<String> getProperties() {
        return properties;
    }

    @Override
    public void setProperties(List<String> properties) {
        this.properties = properties;
    }

    @Override
    public int getQos() {
        return qos;
    }

    @Override
    public String getTag() {
        // Same format as in IOTPropGetParam: the first property name plus this object's
        // hashCode(). An empty list makes get(0) throw.
        return "getProperties-" + properties.get(0) + hashCode();
    }

    @Override
    public long getTimeout() {
        return timeout;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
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

    public void setQos(int qos) {
        this.qos = qos;
    }

    public void setTargetDevice(TargetDevice targetDevice) {
        this.targetDevice = targetDevice;
    }

    public IOTPropGetParamWrapper(IIotGetPropParam param){
        this.deviceId = param.getDeviceId();
        this.productId = param.getProductId();
        // A snapshot copy: later changes to the source's scalar fields do not reach the wrapper.
        this.channelId = channelIdParser(param.getChannelId());
        this.groupControlFlg = param.getGroupControlFlg();
        // The property list is shared by reference, so an edit made through either object is seen
        // by both.
        this.properties = param.getProperties();
        this.timeout = param.getTimeout();
        this.qos = param.getQos();
        this.targetDevice = param.getTargetDevice();
    }

    /**
     * Returns Integer, narrowing the interface's Object, where IOTPropGetParam returns String.
     */
    @Override
    public Integer getChannelId() {
        return channelId;
    }

    @Override
    public String getHost() {
        return null;
    }

    @Override
    public String getMqttHost() {
        return null;
    }

    @Override
    public TargetDevice getTargetDevice() {
        return targetDevice;
    }

    @Override
    public boolean isKeepAlive() {
        return false;
    }
}
