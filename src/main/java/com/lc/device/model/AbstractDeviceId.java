/*
 * Public id fields for a device; getApId and getChannelId delegate to DeviceIdUtils, passing this
 * whole object.
 */
package com.lc.device.model;

import unnamed.DeviceIdUtils;

public abstract class AbstractDeviceId implements IDeviceId {
    public String cid;
    public String pid;
    public String did;
    public String apid;

    @Override
    public String getApId() {
        return DeviceIdUtils.apIdOf(this);
    }

    @Override
    public int getChannelId() {
        return DeviceIdUtils.channelIdOf(this);
    }
}
