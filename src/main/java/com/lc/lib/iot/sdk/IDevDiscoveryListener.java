package com.lc.lib.iot.sdk;

/**
 * Receives what a LAN device search finds; info is the found device's description as JSON text.
 */
public interface IDevDiscoveryListener {

    void onDahuaDev(String info);

    void onIoTDev(String info);

    /**
     * Whether the search also looks for devices of the older protocol (reported to onDahuaDev).
     */
    boolean enableDahuaSearch();

    void onError(int err);
}
