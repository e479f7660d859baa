/*
 * Identifies the target device: device, product, channel and optional sub-device.
 */
package com.lc.lib.http.bean;

public interface IIotDeviceParam {

    String getDeviceId();
    String getProductId();
    Object getChannelId();

    TargetDevice getTargetDevice();

}
