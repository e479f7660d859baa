/*
 * Wraps IoT property-get, property-set and service parameters in their wrapper types when
 * HttpConfig.transformEnable() is true, and otherwise returns them unchanged.
 */
package com.lc.lib.http.util;

import com.lc.lib.http.bean.IIotGetPropParam;
import com.lc.lib.http.bean.IIotServiceParam;
import com.lc.lib.http.bean.IIotSetPropParam;
import com.lc.lib.http.bean.IOTPropGetParamWrapper;
import com.lc.lib.http.bean.IOTPropSetParamWrapper;
import com.lc.lib.http.bean.IOTServiceParamWrapper;
import com.lc.lib.http.constant.HttpConfig;

public class ParamsTransformer {

    /**
     * The overload is picked by the argument's static type, and each wrapper is constructed around
     * the passed param.
     */
    public static IIotGetPropParam doTransform(IIotGetPropParam param) {
        return HttpConfig.transformEnable() ? new IOTPropGetParamWrapper(param) : param;
    }

    public static IIotSetPropParam doTransform(IIotSetPropParam param) {
        return HttpConfig.transformEnable() ? new IOTPropSetParamWrapper(param) : param;
    }

    public static IIotServiceParam doTransform(IIotServiceParam param) {
        return HttpConfig.transformEnable() ? new IOTServiceParamWrapper(param) : param;
    }

}
