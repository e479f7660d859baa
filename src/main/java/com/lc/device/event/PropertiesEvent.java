/*
 * Carries one property report that a device pushes: identity fields plus a Content that holds the
 * event name, the output data and the property map. Because it implements IDeviceId, the report
 * itself can serve as a device key. equalDevice compares two identities by joining their parts
 * into one string per side.
 */
package com.lc.device.event;

import android.text.TextUtils;

import com.lc.device.model.IDeviceId;

import java.io.Serializable;
import java.util.Map;

/**
 * 设备主动上报属性事件
 */
public class PropertiesEvent implements Serializable, IDeviceId {
    public String pid;
    public String did;
    /**
     * A value of -1 means no channel, and equalDevice leaves that part out of the key.
     */
    public int cid = -1;
    public String apid;
    public String alert;
    public String time;
    public Content content;

    @Override
    public String getProductId() {
        // A null or empty pid both become "", so getProductId never returns null. The other
        // getters return their fields as stored.
        if (TextUtils.isEmpty(pid)) {
            return "";
        }
        return pid;
    }

    @Override
    public String getDeviceId() {
        return did;
    }

    @Override
    public int getChannelId() {
        return cid;
    }

    @Override
    public String getApId() {
        return apid;
    }

    public static class Content implements Serializable {
        public String event;
        public Map<String, Object> outputData;
        public Map<String, Object> properties;
    }

    public boolean equalDevice(IDeviceId deviceId) {
        if (deviceId == null) return false;

        // Each part is joined without separators, and a null part or a -1 channel adds nothing.
        // For example, pid "p", did "d", cid 2 and a null apid give "pd2", and with cid -1 the key
        // is "pd".
        String otherKey = (deviceId.getProductId() == null ? "" : deviceId.getProductId())
                + (deviceId.getDeviceId() == null ? "" : deviceId.getDeviceId())
                + (deviceId.getChannelId() == -1 ? "" : deviceId.getChannelId())
                + (deviceId.getApId() == null ? "" : deviceId.getApId());

        String ownKey = (this.getProductId() == null ? "" : this.getProductId())
                + (this.getDeviceId() == null ? "" : this.getDeviceId())
                + (this.getChannelId() == -1 ? "" : this.getChannelId())
                + (this.getApId() == null ? "" : this.getApId());

        return TextUtils.equals(otherKey, ownKey);
    }
}
