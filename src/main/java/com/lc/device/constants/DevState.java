/*
 * Integer codes for device connection state, from 0 for online to 4 for offline, kept apart from
 * DeviceState's string values.
 */
package com.lc.device.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 设备在线状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DevState {
    int ONLINE = 0;    //在线
    int Stint = 1;     //配网
    int SStint = 2;    //配置热点配网
    int SLEEP = 3;     //休眠
    int OFFLINE = 4;   //离线
}
