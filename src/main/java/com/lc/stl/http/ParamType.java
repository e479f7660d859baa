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
 * 参数类型
 */
@IntDef({ParamType.normal, ParamType.json, ParamType.file
        , ParamType.iot, ParamType.stream, ParamType.noWrap})
@Retention(RetentionPolicy.SOURCE)
@Target({FIELD, LOCAL_VARIABLE, METHOD, PARAMETER})
public @interface ParamType {

    /**
     * 普通类型
     */
    int normal = 1;

    /**
     * json类型
     */
    int json = 2;

    /**
     * 文件类型
     */
    int file = 3;

    /**
     * iot类型
     */
    int iot = 4;

    /**
     * 流类型
     */
    int stream = 5;

    /**
     * 不进行wrap包裹
     */
    int noWrap = 6;
}
