/*
 * Process-wide HTTP switches kept as public static fields with static getters and setters, so code
 * can change them through either path and every reader sees the last value written. IOTApisManager
 * reads transformEnabled through transformEnable() when it picks an endpoint name.
 */
package com.lc.lib.http.constant;

import androidx.annotation.NonNull;

import com.lc.stl.http.ICodeFilter;

/**
 * 网络处理的简单配置
 */
public class HttpConfig {
    /**
     * dms 透传
     */
    public static final String KEY_STREAM = "key_stream";

    /**
     * 对象参数时的额外参数
     */
    public static final String KEY_OBJECT_PARAM = "object_any_params";

    /**
     * Defaults to true, so isTransformable depends only on the product id until this is turned
     * off.
     */
    public static boolean transformEnabled = true;
    public static boolean okHttpSupport = false;
    public static boolean traceEnable = false;// 参与请求路径追踪
    public static boolean requestBodyDataEnable = false;// 是否发送数据体日志
    public static boolean autoTiming = false; // 是否自动计时
    /**
     * On by default, unlike the other logging and timing flags, which start false.
     */
    public static boolean gzipEnable = true; // 是否对request压缩

    public static boolean paasServiceMqttEnable = false;//使用默认的MQTT服务承载信令来控制设备

    /**
     * Stays null until setCodeFilterClz is called, and getCodeFilterClz returns that null.
     */
    public static Class<? extends ICodeFilter> codeFilterClz;

    public static boolean isGzipEnable() {
        return gzipEnable;
    }

    public static void setGzipEnable(boolean gzipEnable) {
        HttpConfig.gzipEnable = gzipEnable;
    }

    public static void setAutoTiming(boolean autoTiming) {
        HttpConfig.autoTiming = autoTiming;
    }

    public static boolean isAutoTiming() {
        return autoTiming;
    }

    public static void setTraceEnable(boolean traceEnable) {
        HttpConfig.traceEnable = traceEnable;
    }

    public static boolean isTraceEnable() {
        return traceEnable;
    }

    public static void setOKHttpSupport(boolean okHttpSupport) {
        HttpConfig.okHttpSupport = okHttpSupport;
    }

    public static boolean isOkHttpSupport() {
        return okHttpSupport;
    }

    public static void setPaasSetServiceMqttEnable(boolean enable){
        paasServiceMqttEnable = enable;
    }

    /**
     * Getter for paasServiceMqttEnable, even though its name reads like a setter.
     */
    public static boolean paasSetServiceMqttEnable(){
        return paasServiceMqttEnable;
    }

    /**
     * 自定义全局统一的结果过滤类，用于全局处理网络结果码统一的逻辑
     * @param clz ICodeFilter 的实现类
     */
    public static void setCodeFilterClz(@NonNull Class<? extends ICodeFilter> clz){
        // @NonNull is only an annotation here and the assignment does not check for null.
        codeFilterClz = clz;
    }

    public static Class<? extends ICodeFilter> getCodeFilterClz(){
        return codeFilterClz;
    }

    public static void setRequestBodyDataEnable(boolean enable) {
        HttpConfig.requestBodyDataEnable = enable;
    }

    public static void setTransformEnable(boolean transformEnabled) {
        HttpConfig.transformEnabled = transformEnabled;
    }

    public static boolean transformEnable() {
        return transformEnabled;
    }

}
