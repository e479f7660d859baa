/*
 * Stand-in for the device SDK's internal-control settings (the NetSDK can't be had: it is a device
 * maker's native library). Holds the values LCNetSDK sets; the stand-in keeps them and does nothing
 * else with them.
 */
package com.company.NetSDK;

public class NET_INTERNAL_CONTROL_PARAM {
    public int nThreadSleepTime;
    public int nSemaphoreSleepTimePerLoop;
}
