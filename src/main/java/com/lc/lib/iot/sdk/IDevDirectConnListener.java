/*
 * Callbacks that DeviceDirectConnect.setListener registers for one device handle.
 */
package com.lc.lib.iot.sdk;

public interface IDevDirectConnListener {
    void onError(int errorCode);

    int onNotifyProperty(String property);

    int reportEvent(String event, String data);
}
