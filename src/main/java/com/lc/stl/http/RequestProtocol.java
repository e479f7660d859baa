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
 * 请求通道
 */
@IntDef({RequestProtocol.Iot, RequestProtocol.Saas, RequestProtocol.Dms
        , RequestProtocol.Civil, RequestProtocol.Smb, RequestProtocol.SaasStream, RequestProtocol.SaasLcd})
@Retention(RetentionPolicy.SOURCE)
@Target({FIELD, LOCAL_VARIABLE, METHOD, PARAMETER})
public @interface RequestProtocol {
    /**
     * 物联网通道
     */
    int Iot = 1;

    /**
     * Saas通道
     */
    int Saas = 2;
    /**
     * dms通道
     */
    int Dms = 3;

    /**
     * civil通道
     */
    int Civil = 4;

    /**
     * smb通道
     */
    int Smb = 5;

    /**
     * Saas流接口
     */
    int SaasStream = 6;

    /**
     * Saas Lcd接口
     */
    int SaasLcd = 7;
}
