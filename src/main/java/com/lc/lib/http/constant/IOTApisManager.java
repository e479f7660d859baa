/*
 * Builds a request definition at call time from a request parameter object. The endpoint name
 * depends on which parameter interface the object implements, on its group control flag and on
 * whether transform applies. The result is a fresh LCApi that allows the HTTP, MQTT and LOCAL
 * channels and posts JSON.
 */
package com.lc.lib.http.constant;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lc.btl.lf.http.LfApi;
import com.lc.lib.http.bean.IIotDeviceParam;
import com.lc.lib.http.bean.IIotGetPropParam;
import com.lc.lib.http.bean.IIotRequestParam;
import com.lc.lib.http.bean.IIotServiceParam;
import com.lc.lib.http.bean.IIotSetPropParam;
import com.lc.lib.http.http.LCApi;
import com.lc.stl.http.ContentType;
import com.lc.stl.http.IApi;
import com.lc.stl.http.ParamType;
import com.lc.stl.http.RequestChannel;
import com.lc.stl.http.RequestMethod;
import com.lc.stl.http.RequestProtocol;

public class IOTApisManager {

    /**
     * Both conditions must hold: the global transform switch must be on and the product id must be
     * non-empty, where null counts as empty.
     */
    public static boolean isTransformable(IIotDeviceParam params) {
        return HttpConfig.transformEnable() && !TextUtils.isEmpty(params.getProductId());
    }

    /**
     * 获取接口定义，请务必把实现了对应参数接口的参数传递给此接口，不然请求会异常
     *
     * @param codeFilterEnable    是否启用结果码过滤
     * @param isSmartLongLinkMode 为true时使用参数类型 1，否则使用参数类型 4
     * @param arg                 实现了 此次请求对应参数的接口 的实例
     */
    public static IApi getApi(boolean codeFilterEnable,
                              boolean isSmartLongLinkMode,
                              IIotRequestParam arg) {
        String api = null;
        // Only the exact string "1" selects group mode, and a null flag gives false.
        boolean isGroup = "1".equals(arg.getGroupControlFlg());
        // If an object implements more than one parameter interface, the service check wins first,
        // then get, then set. Within each branch the group flag beats transform. For example, a
        // service param with flag "0", product id "p1" and transform on gives
        // iot.control.SetIotService.
        if (arg instanceof IIotServiceParam) {
            api = isGroup ? "iot.smart.SetService" :
                    isTransformable(arg) ? "iot.control.SetIotService" :
                            "iot.control.SetService";
        } else if (arg instanceof IIotGetPropParam) {
            api = isGroup ? "iot.smart.GetProperties" :
                    isTransformable(arg) ? "iot.control.GetIotProperties" :
                            "iot.control.GetProperties";
        } else if (arg instanceof IIotSetPropParam) {
            api = isGroup ? "iot.smart.SetProperties" :
                    isTransformable(arg) ? "iot.control.SetIotProperties" :
                            "iot.control.SetProperties";
        }
        // isSmartLongLinkMode true selects ParamType.normal, and false selects ParamType.iot.
        LfApi iApi = new LCApi(
                RequestProtocol.Saas,
                isSmartLongLinkMode ? ParamType.normal : ParamType.iot,
                JSONObject.class);
        iApi.setSupportChannels(RequestChannel.HTTP, RequestChannel.MQTT, RequestChannel.LOCAL);
        iApi.setRequestMethod(RequestMethod.Post);
        iApi.setContentType(ContentType.JSON);
        // Each call creates its own instance, so setting these values does not affect definitions
        // returned earlier.
        iApi.setCodeFilterEnable(codeFilterEnable);
        iApi.setApi(api);
        return iApi;
    }
}
