/*
 * Static entry point for configuring the HTTP layer. Loading the class registers custom response
 * parsers for the Iot, Dms and SaasLcd parse types and gives the thing-model manager its model
 * API, so these are in place as soon as any member is first used. Most setters forward straight to
 * HttpConfig. The cert methods feed LCX509TrustManager. The model-path and reporter methods
 * configure the thing-model manager and MQTT cost reporting.
 */
package com.lc.lib.http;

import androidx.annotation.RawRes;

import com.lc.lib.http.constant.HttpConfig;
import com.lc.lib.http.constant.IOTApis;
import com.lc.lib.http.constant.LCHttpConfigManager;
import com.lc.lib.http.http.LCHttpSignature;
import com.lc.lib.http.parser.IOTResponseParser;
import com.lc.lib.http.parser.LCDResponseParser;
import com.lc.lib.http.parser.ParseType;
import com.lc.lib.http.parser.XmlResponseParser;
import com.lc.lib.http.report.IRequestReporter;
import com.lc.lib.http.report.MqttRequestReport;
import com.lc.lib.http.report.RequestReporterInner;
import com.lc.lib.http.ssl.LCX509TrustManager;
import com.lc.lib.iot.manager.ThingModelManager;
import com.lc.lib.mqtt.log.MqttNetworkLog;
import com.lc.stl.helper.BuildHelper;
import com.lc.stl.http.ICodeFilter;

import java.util.Collection;

public class LCHttpSdk {

    //debug包默认开启network log开关
    public static boolean networkLogEnable = BuildHelper.isDebug();

    static {
        // Runs once, when the class is initialized, before any static method below takes effect.
        ThingModelManager.getInstance().setIotGetThingApi(IOTApis.iotGetThingModel);
        //注册自定义的response parser
        LCHttpConfigManager.registerParser(ParseType.Iot, IOTResponseParser.class);
        LCHttpConfigManager.registerParser(ParseType.Dms, XmlResponseParser.class);
        LCHttpConfigManager.registerParser(ParseType.SaasLcd, LCDResponseParser.class);
    }

    public static void setLoggable(boolean debug) {

    }

    public static void setGzipEnable(boolean enable) {
        HttpConfig.setGzipEnable(enable);
    }

    public static void setTraceEnable(boolean enable) {
        HttpConfig.setTraceEnable(enable);
    }

    /**
     * 设置是否进行cid/did转换
     */
    public static void setIotCidTransformEnable(boolean enable) {
        HttpConfig.setTransformEnable(enable);
    }

    public static void setAutoTiming(boolean enable) {
        HttpConfig.setAutoTiming(enable);
    }

    /**
     * Returns whatever timing offset LCHttpSignature currently holds.
     */
    public static long getTimeOffset() {
        return LCHttpSignature.getTimingOffset();
    }


    /**
     * okhttp used anywhere
     *
     * @param enable true for enable ok http
     */
    public static void setOKHttpSupport(boolean enable) {
        HttpConfig.setOKHttpSupport(enable);
    }

    public static void setPaasSetServiceMqttEnable(boolean enable) {
        HttpConfig.setPaasSetServiceMqttEnable(enable);
    }

    /**
     * Errors while loading a cert are printed and swallowed, so the caller gets no signal of a bad
     * resource id, path or asset.
     */
    public static void addCert(@RawRes int id) {
        try {
            LCX509TrustManager.addCert(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addCert(String path) {
        try {
            LCX509TrustManager.addCert(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addAssetCert(String assetPath) {
        try {
            LCX509TrustManager.addAssetCert(assetPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置自定义的错误码过滤器
     */
    public static void setCodeFilter(Class<? extends ICodeFilter> clazz) {
        HttpConfig.setCodeFilterClz(clazz);
    }

    @Deprecated
    public static void setFilterService(Collection<String> apis) {
    }

    /**
     * 设置物模型文件路径
     */
    public static void setStandardModel(String path) {
        ThingModelManager.getInstance().setThingsAssetsPath(path);
    }

    /**
     * 设置物模型文件路径
     */
    public static void setPlatformModel(String path) {
        ThingModelManager.getInstance().setPlatformAssetsPath(path);
    }

    /**
     * 设置网络请求耗时/异常 监听器
     */
    public static void setRequestCostListener(IRequestReporter listener) {
        // Each call builds a fresh pair of wrappers around the listener and hands the outer one to
        // MqttNetworkLog.
        RequestReporterInner inner = new RequestReporterInner(listener);
        MqttNetworkLog.setMqttCostReporter(new MqttRequestReport(inner));
    }

    public static void setNetworkLogEnable(boolean networkLogEnable) {
        LCHttpSdk.networkLogEnable = networkLogEnable;
    }
}
