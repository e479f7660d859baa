/*
 * Describes one service call to an IoT device: device and product ids, channel, service name,
 * input data, connection options, qos, timeout and an optional pass-through target device.
 * Instances can only be created through the nested Builder, which collects values by chained calls
 * and copies them into a new object in builder(). After construction the public setters may still
 * change any field. getTag turns the request into a string key, derived from the JSON form of the
 * input data where possible.
 */
package com.lc.lib.http.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.lc.lib.dispatch.util.JsonHelper;

import java.io.Serializable;

@Keep
public class IOTServiceParam implements IIotServiceParam, Serializable {

    /**
     * The "-1" default is replaced in every built instance, because builder() assigns the
     * builder's channelId, which stays null unless channelId(...) was called.
     */
    private String channelId = "-1";
    private String deviceId;
    private String productId;
    private String service;       // 控制服务
    private Object inputData;    //下发参数
    private boolean keepAlive;       //保持长连接, 默认为false, 可选
    private String host;               // 网关地址, 与keepAlive一同设置
    private String mqttHost;           // mqtt网关地址
    private String groupControlFlg = "";
    private int qos = 1;
    private TargetDevice targetDevice; // 透传目标设备, 默认为null
    /**
     * Package-private, unlike the other fields; stays 0 when the builder's setTimeout was never
     * called.
     */
    long timeout = 0L;

    /**
     * Private so that builder() is the only way to create an instance and every field starts from
     * the builder's values.
     */
    private IOTServiceParam() {
    }

    @Override
    public String getChannelId() {
        return this.channelId;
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
        // For non-String input the tag hashes the JSON text, so two requests with equal input and
        // ids get equal tags; e.g. service "setSwitch", product "P1", device "D1", channel "0"
        // gives "setSwitchP1-D1-0-" plus the hash of the JSON string.
        if (inputData != null && !(this.inputData instanceof String)) {
            String jsonTag = JsonHelper.toJSONString(this.inputData);
            return this.service + this.productId + "-" + this.deviceId + "-" + this.channelId + "-" + jsonTag.hashCode();
        }
        // Null or String input falls back to this object's identity-based hashCode(), so tags of
        // separate instances normally differ even when all their values match.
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

    @Override
    public boolean isKeepAlive() {
        return this.keepAlive;
    }

    public void setChannelId(String channelId) {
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

    /**
     * Mutable collector of request values; its defaults match the outer class except channelId,
     * which starts as null here.
     */
    public static class Builder {
        private String channelId;
        private String deviceId;
        private String productId;
        private String service;       // 控制服务
        private Object inputData;        //下发参数
        private boolean keepAlive;       //保持长连接, 默认false, 可选
        private String host;               // 网关地址, 与keepAlive一同设置
        private String mqttHost;           // mqtt网关地址
        private String groupControlFlg = "";
        private int qos = 1;
        private long timeout = 0L;
        private TargetDevice targetDevice; // 透传目标设备, 默认为null

        /**
         * Device and product ids are taken up front; all other values keep their defaults unless a
         * chained setter changes them.
         */
        public Builder(String deviceId, String productId) {
            this.deviceId = deviceId;
            this.productId = productId;
        }

        /**
         * Returns a new IOTServiceParam on every call, so the same builder can produce several
         * requests; inputData and targetDevice are assigned as references.
         */
        public IOTServiceParam builder() {
            IOTServiceParam param = new IOTServiceParam();
            param.deviceId = this.deviceId;
            param.productId = this.productId;
            param.channelId = this.channelId;
            param.service = this.service;
            param.inputData = this.inputData;
            param.keepAlive = this.keepAlive;
            param.host = this.host;
            param.timeout = this.timeout;
            param.qos = this.qos;
            param.groupControlFlg = this.groupControlFlg;
            param.mqttHost = this.mqttHost;
            param.targetDevice = this.targetDevice;
            return param;
        }

        public Builder channelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder groupControlFlg(String groupControlFlg) {
            this.groupControlFlg = groupControlFlg;
            return this;
        }

        public Builder inputData(Object inputData) {
            this.inputData = inputData;
            return this;
        }

        /**
         * Keep-alive and gateway host are set together, so calling this with false also overwrites
         * any host given earlier.
         */
        public Builder keepAlive(boolean keepAlive, String host) {
            this.keepAlive = keepAlive;
            this.host = host;
            return this;
        }

        public Builder mqttHost(String mqttHost) {
            this.mqttHost = mqttHost;
            return this;
        }

        public Builder productId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder service(String service) {
            this.service = service;
            return this;
        }

        public Builder setQos(int qos) {
            this.qos = qos;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder targetDevice(TargetDevice targetDevice) {
            this.targetDevice = targetDevice;
            return this;
        }

        /**
         * A null or empty deviceId leaves any previously set target device unchanged instead of
         * clearing it.
         */
        public Builder targetDevice(String productId, String deviceId) {
            if (TextUtils.isEmpty(deviceId)) {
                return this;
            }
            this.targetDevice = new TargetDevice(productId, deviceId);
            return this;
        }

        public Builder targetDevice(String productId, String deviceId, Integer channelId) {
            if (TextUtils.isEmpty(deviceId)) {
                return this;
            }
            this.targetDevice = new TargetDevice(productId, deviceId, channelId);
            return this;
        }

        /**
         * The channel string is parsed to an Integer; any parse failure leaves the channel null
         * but the target device is still created, e.g. "2" gives channel 2 while "abc", "" or null
         * give null.
         */
        public Builder targetDevice(String productId, String deviceId, String channelId) {
            if (TextUtils.isEmpty(deviceId)) {
                return this;
            }
            Integer channel = null;
            try {
                channel = Integer.parseInt(channelId);
            } catch (Exception ignored) {
            }
            this.targetDevice = new TargetDevice(productId, deviceId, channel);
            return this;
        }
    }

}
