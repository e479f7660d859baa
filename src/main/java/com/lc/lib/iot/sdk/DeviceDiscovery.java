package com.lc.lib.iot.sdk;

/**
 * Searches the LAN of the given local address for devices, through the IoT client library
 * (libIoTClient), and reports each found device to the listener.
 */
public class DeviceDiscovery {
    static {
        System.loadLibrary("IoTClient");
    }

    private static IDevDiscoveryListener listener;

    public static void setListener(IDevDiscoveryListener devDiscoveryListener) {
        listener = devDiscoveryListener;
    }

    /**
     * Starts a search from localIp; returns the library's code (0 when the search runs).
     */
    public static int start(String localIp) {
        IDevDiscoveryListener discoveryListener = listener;
        if (discoveryListener == null) {
            return -1;
        }
        int rc = startDiscovery(localIp, discoveryListener.enableDahuaSearch(), discoveryListener);
        if (rc != 0) {
            discoveryListener.onError(rc);
        }
        return rc;
    }

    public static void Stop() {
        stopDiscovery();
    }

    private static native int startDiscovery(String localIp, boolean withDahua, IDevDiscoveryListener listener);

    private static native void stopDiscovery();
}
