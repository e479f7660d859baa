package com.lc.device.listener;

import com.lc.device.model.IDeviceId;

import java.util.Map;

/**
 * Gets all the properties that changed on a subscribed device at once, keyed by property ref.
 */
public interface OnPropsChangedListener {

    void onPropsChanged(IDeviceId deviceId, Map<String, Object> properties);
}
