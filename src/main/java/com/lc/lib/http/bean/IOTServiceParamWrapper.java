/*
 * Copies any IIotServiceParam into a mutable, serializable object, turning the source's channel id
 * into an Integer with the inherited channelIdParser. It keeps the service name, input data,
 * connection options, qos, timeout and target device as given, except that missing input data
 * becomes a bare Object. getTag builds the same string key format as IOTServiceParam, but from the
 * converted channel id.
 */
package com.lc.lib.http.bean;

import androidx.annotation.Keep;

import com.lc.lib.dispatch.util.JsonHelper;

import java.io.Serializable;

@Keep
public class IOTServiceParamWrapper extends BaseParamWrapper implements Serializable, IIotServiceParam {

    /**
     * The -1 default is always overwritten by the constructor with the parsed channel id.
     */
    private Integer channelId = -1;
    private String deviceId;
    private String productId;
    private String service;            // 控制服务
    private Object inputData;         //下发参数
    private boolean keepAlive;       //保持长连接, 默认false, 可选
    private String host;               // 网关地址, 与keepAlive一同设置
    private String mqttHost;           // mqtt网关地址
    private String groupControlFlg = "";
    private int qos = 1;
    private long timeout = 0L;
    private TargetDevice targetDevice; // 透传目标设备, 默认为null

    /**
     * Every field is taken from the source param, so the declared defaults for group flag, qos and
     * timeout never remain after construction.
     */
    public IOTServiceParamWrapper(IIotServiceParam param) {
        this.deviceId = param.getDeviceId();
        this.productId = param.getProductId();
        this.channelId = channelIdParser(param.getChannelId());
        this.groupControlFlg = param.getGroupControlFlg();
        this.timeout = param.getTimeout();
        this.qos = param.getQos();
        this.service = param.getService();
        this.inputData = param.getInputData();
        this.keepAlive = param.isKeepAlive();
        this.host = param.getHost();
        this.mqttHost = param.getMqttHost();
        this.targetDevice = param.getTargetDevice();
        // Filling in a bare Object means a source without input data still yields a non-null
        // getInputData(), and getTag then takes its JSON branch unless setInputData(null) is
        // called later.
        if (this.inputData == null) {
            this.inputData = new Object();
        }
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
    public String getHost() {
        return this.host;
    }

    @Override
    public Object getInputData() {
        return this.inputData;
    }

    @Override
    public String getMqttHost() {
        return this.mqttHost;
    }

    @Override
    public String getProductId() {
        return this.productId;
    }

    @Override
    public int getQos() {
        return this.qos;
    }

    @Override
    public String getService() {
        return this.service;
    }

    @Override
    public String getTag() {
        // The channel id in the tag is the Integer form, so a source whose channel string parses
        // to 0 appears as "0" here, and equal ids with equal JSON input produce equal tags.
        if (inputData != null && !(this.inputData instanceof String)) {
            String jsonTag = JsonHelper.toJSONString(this.inputData);
            return this.service + this.productId + "-" + this.deviceId + "-" + this.channelId + "-" + jsonTag.hashCode();
        }

        return this.service + this.productId + "-" + this.deviceId + "-" + this.channelId + "-" + this.hashCode();
    }

    @Override
    public TargetDevice getTargetDevice() {
        return this.targetDevice;
    }

    @Override
    public long getTimeout() {
        return this.timeout;
    }

    /**
     * Returns the parsed Integer rather than the source's channel value.
     */
    @Override
    public Integer getChannelId() {
        return this.channelId;
    }

    @Override
    public boolean isKeepAlive() {
        return keepAlive;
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

    public void setHost(String host) {
        this.host = host;
    }

    @Override
    public void setInputData(Object inputData) {
        this.inputData = inputData;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void setMqttHost(String mqttHost) {
        this.mqttHost = mqttHost;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setQos(int qos) {
        this.qos = qos;
    }

    @Override
    public void setService(String service) {
        this.service = service;
    }

    public void setTargetDevice(TargetDevice targetDevice) {
        this.targetDevice = targetDevice;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
