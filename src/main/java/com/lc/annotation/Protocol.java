/*
 * Runtime-visible annotation for types that declares a protocol's method and module, plus a name,
 * priority and decoding flags readable through reflection.
 */
package com.lc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Method and module have no defaults, so each use must supply both.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Protocol {

    /**
     * 协议的名称
     */
    String name() default "undefined";

    /**
     * 协议的功能号
     */
    String method();

    /**
     * 所属的模块
     */
    String module();

    /**
     * 优先级
     */
    int priority() default -1;

    /**
     * 是否支持多次解析
     */
    boolean multiDecode() default true;

    /**
     * 是否需要解析协议内容，默认需要
     */
    boolean decodeEnable() default true;
}
