/*
 * Static facade over the device direct-connection SDK: each method passes its arguments unchanged
 * to DevDirectConn and returns its result as is, except makeMidBindingAuthCode, which goes to
 * DevBindAuth. createDirectDev turns a parameter string into a long handle, and every other
 * DevDirectConn call here takes such a handle as its first argument, destroyDirectDev included.
 * The class keeps no state of its own, so any per-device state sits behind the handle.
 */
package com.lc.lib.iot.sdk;

import com.lorreno.common.iot.DevBindAuth;
import com.lorreno.common.iot.DevDirectConn;

public class DeviceDirectConnect {

    public static int confRegServer(long handle, String server) {
        return DevDirectConn.confRegServer(handle, server);
    }

    /**
     * The returned handle is what every other method here, apart from makeMidBindingAuthCode,
     * expects as its first argument.
     */
    public static long createDirectDev(String params) {
        return DevDirectConn.createDirectDev(params);
    }

    public static int destroyDirectDev(long handle) {
        return DevDirectConn.destroyDirectDev(handle);
    }

    public static int getAccountState(long handle) {
        return DevDirectConn.getAccountState(handle);
    }

    public static String getDeviceInfo(long handle) {
        return DevDirectConn.getDeviceInfo(handle);
    }

    public static int getGuideConfigState(long handle) {
        return DevDirectConn.getGuideConfigState(handle);
    }

    public static String getProperty(long handle, String params) {
        return DevDirectConn.getProperty(handle, params);
    }

    public static int initAccountConf(long handle, String params) {
        return DevDirectConn.initAccountConf(handle, params);
    }

    public static int loginDevice(long handle, String user, String password) {
        return DevDirectConn.loginDevice(handle, user, password);
    }

    public static void logoutDevice(long handle, String user, String password) {
        DevDirectConn.logoutDevice(handle, user, password);
    }

    /**
     * Takes no device handle, so it does not depend on createDirectDev having been called.
     */
    public static String makeMidBindingAuthCode(String sSID, String key) {
        return DevBindAuth.MakeMidBindingAuthCode(sSID, key);
    }

    public static String requestService(long handle, String params) {
        return DevDirectConn.requestService(handle, params);
    }

    public static int setGuideConfigState(long handle, int state) {
        return DevDirectConn.setGuideConfigState(handle, state);
    }

    /**
     * Forwards to DevDirectConn.setlistener, whose name is spelled all lower case.
     */
    public static void setListener(long handle, IDevDirectConnListener listener) {
        DevDirectConn.setlistener(handle, listener);
    }

    public static int setProperty(long handle, String params) {
        return DevDirectConn.setProperty(handle, params);
    }

    public static int setWiFi(long handle, String params) {
        return DevDirectConn.setWiFi(handle, params);
    }
}
