/*
 * Carries a property-read request: device, product, channel, optional sub-device, property names,
 * timeout and QoS. Instances come only from the nested Builder, whose builder() copies its fields
 * across, and the setters allow later changes. Host and MQTT host are always null and keep-alive
 * is always false. The tag is derived from the first property name.
 */
package com.lc.lib.http.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class IOTPropGetParam implements IIotGetPropParam, Serializable {

    /**
     * getTag reads element 0, so a request needs at least one property name.
     */
    private List<String> properties = new ArrayList<>();

    /**
     * builder() overwrites this default with the Builder's value, which is null unless
     * groupControlFlg() was called.
     */
    private String groupControlFlg = "";
    /**
     * Zero unless Builder.setTimeout was called; the field is public, so it can also be written
     * directly.
     */
    public long timeout;
    private String deviceId;
    private int qos = 1;
    private String productId;
    /**
     * Kept as text; getChannelId narrows the interface's Object return type to String.
     */
    private String channelId;
    private TargetDevice targetDevice;

    @Override
    public String getChannelId() {
        return channelId;
    }

    /**
     * Fixed null: this request type supplies neither a host nor an MQTT host.
     */
    @Override
    public String getHost() {
        return null;
    }

    @Override
    public String getMqttHost() {
        return null;
    }

    @Override
    public boolean isKeepAlive() {
        return false;
    }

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
        // Example: properties ['power'] give 'getProperties-power' followed by the identity hash
        // digits, so two equal requests usually get different tags. An empty list makes get(0)
        // throw.
        return "getProperties-" + properties.get(0) + hashCode();
    }

    @Override
    public TargetDevice getTargetDevice() {
        return targetDevice;
    }

    @Override
    public long getTimeout() {
        return timeout;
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

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setQos(int qos) {
        this.qos = qos;
    }

    public void setTargetDevice(TargetDevice targetDevice) {
        this.targetDevice = targetDevice;
    }

    private IOTPropGetParam() {

    }

    public static class Builder {

        private long timeout;
        private String deviceId;
        private int qos = 1;
        private List<String> properties = new ArrayList<>();
        private String groupControlFlg;
        private String productId;
        private String channelId;
        private TargetDevice targetDevice;

        /**
         * Appends to the pending list rather than replacing it; passing a null list throws.
         */
        public Builder addProperties(List<String> properties) {
            this.properties.addAll(properties);
            return this;
        }

        public Builder addProperty(String property) {
            this.properties.add(property);
            return this;
        }

        /**
         * The list is handed over, not copied. addProperty calls made after builder() also change
         * the built request, and two requests built from one Builder share one list.
         */
        public IOTPropGetParam builder() {
            IOTPropGetParam param = new IOTPropGetParam();
            param.deviceId = this.deviceId;
            param.productId = this.productId;
            param.channelId = this.channelId;
            param.groupControlFlg = this.groupControlFlg;
            param.properties = this.properties;
            param.timeout = this.timeout;
            param.qos = this.qos;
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

        /**
         * Seeds the device and product ids; deviceId() and productId() can still overwrite them.
         */
        public Builder(String deviceId, String productId) {
            this.deviceId = deviceId;
            this.productId = productId;
        }

        public Builder groupControlFlg(String groupControlFlg) {
            this.groupControlFlg = groupControlFlg;
            return this;
        }

        public Builder productId(String productId) {
            this.productId = productId;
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
         * An empty or null deviceName leaves any earlier target device in place rather than
         * clearing it; the same holds for the other two overloads.
         */
        public Builder targetDevice(String productId, String deviceName) {
            if (TextUtils.isEmpty(deviceName)) {
                return this;
            } else {
                this.targetDevice = new TargetDevice(productId, deviceName);
                return this;
            }
        }

        public Builder targetDevice(String productId, String deviceName, Integer channelId) {
            if (TextUtils.isEmpty(deviceName)) {
                return this;
            } else {
                this.targetDevice = new TargetDevice(productId, deviceName, channelId);
                return this;
            }
        }

        public Builder targetDevice(String productId, String deviceName, String channelId) {
            if (TextUtils.isEmpty(deviceName)) {
                return this;
            } else {
                Integer ch = null;
                try {
                    // A null or non-numeric channel such as 'ch3' leaves the channel null; '3'
                    // gives 3.
                    ch = Integer.parseInt(channelId);
                } catch (Exception ignore) {
                }
                this.targetDevice = new TargetDevice(productId, deviceName, ch);
                return this;
            }
        }
    }
}
