/*
 * String device-state constants kept in a source-retained annotation, so the annotation itself
 * leaves no trace in compiled classes.
 */
package com.lc.device.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 设备在线状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DeviceState {
    String ONLINE = "online";           //在线
    String OFFLINE = "offline";         //离线
    String SLEEP = "sleep";             //休眠
    String UPGRADE = "upgrade";         //升级
}
