/*
 * Stand-in for the device SDK (com.company.NetSDK.INetSDK over the netsdk, configsdk and jninetsdk
 * native libraries), which can't be had: it speaks a device maker's protocol to cameras and
 * recorders on the LAN. There are no such devices here, so this plain stand-in holds a few
 * stand-in devices in memory and answers for them: the LAN search (libIoTClient's stand-in) lists
 * them, initialising one sets its password, modifying one changes its address. Each Init after a
 * Cleanup starts from the same factory devices. Failures set the error code that GetLastError
 * returns, as the SDK does.
 */
package com.company.NetSDK;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class INetSDK {
    /** No device answered (network trouble). */
    public static final int NET_NETWORK_ERROR = 0x80000002;
    /** The password was refused. */
    public static final int NET_LOGIN_ERROR_PASSWORD = 0x80000064;
    /** The device refused the configuration (already initialised, or a weak password). */
    public static final int NET_CONFIG_ERROR = 0x8000013D;

    /** A stand-in device on the LAN. */
    public static final class Device {
        public final String sn, mac, type;
        public String ip, mask, gateway, password = "";
        public boolean dhcp;
        /** Bit 0 set: not initialised yet; 2: initialised. */
        public byte initStatus;

        Device(String sn, String mac, String type, String ip, byte initStatus, String password) {
            this.sn = sn;
            this.mac = mac;
            this.type = type;
            this.ip = ip;
            this.mask = "255.255.255.0";
            this.gateway = ip.substring(0, ip.lastIndexOf('.')) + ".1";
            this.initStatus = initStatus;
            this.password = password;
        }

        /** The device's network description, as a LAN search reports it (the IoT client stand-in's search). */
        public String toJson() {
            try {
                return new JSONObject().put("sn", sn).put("mac", mac).put("type", type).put("ipv4", ip)
                        .put("initStatus", initStatus).put("pwdResetWay", 1).put("DhcpEnable", dhcp)
                        .put("tcpPort", 37777).put("httpPort", 80).toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final List<Device> devices = new ArrayList<>();
    private static boolean initialised;
    private static int lastError;
    public static NET_INTERNAL_CONTROL_PARAM controlParam;
    public static int optimizeMode;

    public static synchronized boolean Init(Object disconnectCallback) {
        if (!initialised) {
            devices.clear();
            devices.add(new Device("5F02A7CPAZ00101", "3c:ef:8c:10:01:01", "IPC-B2", "192.168.1.108", (byte) 1, ""));
            devices.add(new Device("5F02A7CPAZ00102", "3c:ef:8c:10:01:02", "IPC-T4", "192.168.1.109", (byte) 1, ""));
            devices.add(new Device("6H05B1DPBZ00301", "3c:ef:8c:10:03:01", "NVR-8", "192.168.1.110", (byte) 2, "Admin1234"));
            initialised = true;
        }
        return true;
    }

    public static synchronized void Cleanup() {
        initialised = false;
    }

    public static synchronized boolean SetInternalControlParam(NET_INTERNAL_CONTROL_PARAM param) {
        controlParam = param;
        return true;
    }

    public static synchronized void SetOptimizeMode(int mode, Object param) {
        optimizeMode = mode;
    }

    public static synchronized int GetLastError() {
        return lastError;
    }

    /** The devices as they stand now. */
    public static synchronized List<Device> devices() {
        return new ArrayList<>(devices);
    }

    /** Sets the first password of the uninitialised device with this MAC address. */
    public static synchronized boolean InitDevAccount(String mac, String userName, String password, int waitTime) {
        Device d = find(mac);
        if (d == null) {
            return false;
        }
        if ((d.initStatus & 1) == 0 || password == null || password.length() < 8) {
            lastError = NET_CONFIG_ERROR;
            return false;
        }
        d.password = password;
        d.initStatus = 2;
        return true;
    }

    /** Changes the address of the initialised device with this MAC address, given its password. */
    public static synchronized boolean ModifyDevice(String mac, String userName, String password, boolean dhcp,
                                                    String ip, String mask, String gateway, int waitTime) {
        Device d = find(mac);
        if (d == null) {
            return false;
        }
        if ((d.initStatus & 1) != 0 || !d.password.equals(password)) {
            lastError = NET_LOGIN_ERROR_PASSWORD;
            return false;
        }
        d.dhcp = dhcp;
        if (!dhcp) {
            d.ip = ip;
            d.mask = mask;
            d.gateway = gateway;
        }
        return true;
    }

    private static Device find(String mac) {
        for (Device d : devices) {
            if (initialised && d.mac.equalsIgnoreCase(mac)) {
                return d;
            }
        }
        lastError = NET_NETWORK_ERROR;
        return null;
    }
}
