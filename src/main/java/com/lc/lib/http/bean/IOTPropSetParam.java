/*
 * Carries a property-write request. The nested Builder collects named values, a caller-supplied
 * properties object, or both, and builder() decides what ends up in properties: a fresh map, the
 * object itself, or a merge of the two. The request also holds device, product, channel, optional
 * sub-device, timeout, QoS and a local-cache sync flag. Host and MQTT host are always null and
 * keep-alive is always false.
 */
package com.lc.lib.http.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.lc.stl.util.BeanUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@Keep
public class IOTPropSetParam implements IIotSetPropParam, Serializable {

    private String deviceId;
    /**
     * Either a Map made by the Builder or the caller's own object, passed on unconverted.
     */
    private Object properties;
    private String groupControlFlg = "";
    private int qos = 1;
    private String productId;
    private String channelId;
    /**
     * Only the private constructor runs this initializer, and builder() then overwrites the value
     * with the Builder's timeout, which is 0 unless setTimeout was called.
     */
    long timeout = 10 * 1000;
    private TargetDevice targetDevice;
    private boolean syncLocalCache = false;

    @Override
    public String getChannelId() {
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
    public Object getProperties() {
        return properties;
    }

    @Override
    public void setProperties(Object properties) {
        this.properties = properties;
    }

    @Override
    public int getQos() {
        return qos;
    }

    @Override
    public String getTag() {
        // Uses the runtime class of properties, for example 'setProperties-java.util.HashMap' plus
        // the hash for a map made by the Builder. builder() always sets properties to a non-null
        // value, which this call needs.
        return "setProperties-" + properties.getClass().getCanonicalName() + hashCode();
    }

    @Override
    public TargetDevice getTargetDevice() {
        return targetDevice;
    }

    @Override
    public long getTimeout() {
        return timeout;
    }

    @Override
    public boolean isSyncLocalCache() {
        return syncLocalCache;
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

    public void setSyncLocalCache(boolean syncLocalCache) {
        this.syncLocalCache = syncLocalCache;
    }

    public void setTargetDevice(TargetDevice targetDevice) {
        this.targetDevice = targetDevice;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    private IOTPropSetParam() {

    }

    public static class Builder {

        private String deviceId;
        /**
         * Named values; adding the same key twice keeps the later value.
         */
        private final Map<String, Object> properties = new HashMap<>();
        /**
         * The whole properties object from setProperties; a second call replaces the first.
         */
        private Object propsInner;
        private String groupControlFlg;
        private int qos = 1;
        private long timeout;
        private boolean syncLocalCache = false;
        private String productId;
        private String channelId;
        private TargetDevice targetDevice;

        public Builder addProperty(String key, Object value) {
            properties.put(key, value);
            return this;
        }

        /**
         * Every field is copied, so the Builder's defaults win over the field initializers above.
         * For example, groupControlFlg becomes null if it was never set.
         */
        public IOTPropSetParam builder() {
            IOTPropSetParam param = new IOTPropSetParam();
            param.deviceId = this.deviceId;
            param.productId = this.productId;
            param.channelId = this.channelId;
            param.groupControlFlg = this.groupControlFlg;
            param.syncLocalCache = this.syncLocalCache;
            param.timeout = this.timeout;
            param.qos = this.qos;
            param.targetDevice = this.targetDevice;

            // merge is a new map on every call, so addProperty calls made after builder() do not
            // reach a request that is already built.
            Map<String, Object> merge = new HashMap<>();
            if (!properties.isEmpty()) {
                merge.putAll(this.properties);
            }
            // Three cases. With no object, the result is a copy of the named values, possibly
            // empty. With an object alone, it is passed through as it is. With both, the named
            // values are overlaid by BeanUtil.toMap of the object, so the object wins on shared
            // keys. Example: power=1 is added and the object maps to {power=0, mode=2}, giving
            // {power=0, mode=2}.
            if (propsInner != null) {
                if (!properties.isEmpty()) {
                    Map<String, Object> map = BeanUtil.toMap(propsInner);
                    // If toMap yields null, only the named values are kept.
                    if (map != null) {
                        merge.putAll(map);
                    }
                    param.properties = merge;
                } else {
                    param.properties = propsInner;
                }
            } else {
                param.properties = merge;
            }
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

        public Builder setProperties(Object propsInner) {
            this.propsInner = propsInner;
            return this;
        }

        public Builder setQos(int qos) {
            this.qos = qos;
            return this;
        }

        public Builder setSyncLocalCache(boolean syncLocalCache) {
            this.syncLocalCache = syncLocalCache;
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
         * An empty or null deviceName leaves any earlier target device unchanged; the same holds
         * for the other two overloads.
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
                    // Null or non-numeric text such as 'ch3' leaves the channel null; '3' becomes
                    // 3.
                    ch = Integer.parseInt(channelId);
                } catch (Exception ignore) {
                }
                this.targetDevice = new TargetDevice(productId, deviceName, ch);
                return this;
            }
        }
    }
}
