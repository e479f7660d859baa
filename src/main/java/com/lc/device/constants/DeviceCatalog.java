package com.lc.device.constants;

/**
 * Device catalogs as the server names them in a device's "catalog" field.
 */
public enum DeviceCatalog {
    /** alarm hub */
    ARC,
    BluetoothLock,
    Chime,
    Doorbell,
    DVR,
    HCVR,
    HY,
    /** home gateway */
    IHG,
    IOT,
    NVR,
    SmartLock,
    /** base station */
    TS
}
