/*
 * Callback that receives a list of DeviceLite objects after a change.
 */
package com.lc.device.listener;

import com.lc.device.model.DeviceLite;

import java.util.List;

public interface IDeviceLiteChangedListener {
    void onDeviceLiteChangedListener(List<DeviceLite> lite);
}
