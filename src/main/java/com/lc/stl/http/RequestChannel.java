package com.lc.stl.http;

import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.ElementType.LOCAL_VARIABLE;
import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.ElementType.PARAMETER;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 申请类型
 */
@IntDef({RequestChannel.HTTP, RequestChannel.BLE
        , RequestChannel.MQTT, RequestChannel.LOCAL})
@Retention(RetentionPolicy.SOURCE)
@Target({FIELD, LOCAL_VARIABLE, METHOD, PARAMETER})
public @interface RequestChannel {

    /**
     * http请求
     */
    int HTTP = 16;

    /**
     * mqtt请求
     */
    int MQTT = 48;

    /**
     * bleCall
     */
    int BLE = 80;

    /**
     * localCall
     */
    int LOCAL = 0X40;
}
