/*
 * Minimal device identity: a product id, a device id, an ap id and an int channel id.
 */
package com.lc.device.model;

public interface IDeviceId {
    String getProductId();

    String getDeviceId();

    @Deprecated
    String getApId();

    int getChannelId();

}
