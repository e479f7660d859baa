package com.lorreno.common.iot;

import android.annotation.SuppressLint;

import com.lc.lib.iot.sdk.IDevDirectConnListener;

/**
 * Native api for device direct connection
 */
@SuppressLint("UnsafeDynamicallyLoadedCode")
public class DevDirectConn {
    /**
     * init module
     */
    public static native long createDirectDev(String devinfo);

    /**
     * destroy module
     */
    public static native int destroyDirectDev(long dev_handle);

    /**
     * Every method here takes dev_handle, the value returned by createDirectDev. This one
     * registers the listener that receives events for that connection.
     */
    public static native void setlistener(long dev_handle, IDevDirectConnListener listener);

    /**
     * login device
     */
    public static native int loginDevice(long dev_handle, String usename, String password);

    /**
     * logout device
     */
    public static native void logoutDevice(long dev_handle, String usename, String password);

    /**
     * invoke device interface, request service
     */
    public static native String requestService(long dev_handle, String request);

    /**
     * get property value
     */
    public static native String getProperty(long dev_handle, String username);

    /**
     * set property value
     */
    public static native int setProperty(long dev_handle, String property);

    /**
     * set dev wifi config
     */
    public static native int setWiFi(long dev_handle, String config);

    /**
     * set dev wifi guide state
     */
    public static native int setGuideConfigState(long dev_handle, int state);

    /**
     * get device info
     */
    public static native String getDeviceInfo(long dev_handle);

    /**
     * set RegServer
     */
    public static native int confRegServer(long dev_handle, String regServer);

    /**
     * get account state
     */
    public static native int getAccountState(long dev_handle);

    /**
     * set account conf
     */
    public static native int initAccountConf(long dev_handle, String conf);

    /**
     * get dev guide config state
     */
    public static native int getGuideConfigState(long dev_handle);
}
