package com.lc.device.listener;

import com.lc.device.model.IDeviceId;
import com.lc.lib.iot.IIotIdentity;

/**
 * Per-device subscribers get the raw value; global subscribers get it converted by the property's
 * data type.
 */
public interface OnPropChangedListener {
    /**
     * @param deviceId 设备号
     * @param identity 领域模型信息
     * @param value    对应取值
     */
    void onPropChanged(IDeviceId deviceId, IIotIdentity identity, Object value);
}
