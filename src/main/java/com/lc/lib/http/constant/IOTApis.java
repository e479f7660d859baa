/*
 * Request definitions kept as interface constants, so each is built once, when the interface is
 * first initialized, by calling the LCApi factory methods. The control endpoints come in three
 * groups. The POST group passes ParamType.iot, the MQTT group uses the same endpoint names through
 * LCApi.MQTT, and the two-argument POST group leaves the parameter type to the factory's default.
 * The smart endpoints serve group control. Every constant except iotGetThingModel is deprecated,
 * and IOTApisManager.getApi builds a matching definition at call time from the request parameter
 * object.
 */
package com.lc.lib.http.constant;

import com.alibaba.fastjson.JSONObject;
import com.lc.lib.http.http.LCApi;
import com.lc.lib.iot.bean.ThingCache;
import com.lc.stl.http.IApi;
import com.lc.stl.http.ParamType;

public interface IOTApis {
    /**
     * The only constant that is not deprecated, and the only one whose response class is
     * ThingCache rather than JSONObject.
     */
    IApi iotGetThingModel = LCApi.POST(
            "iot.manager.QueryModelInfo",
            ThingCache.class
    );
    
    @Deprecated
    IApi iotDoService = LCApi.POST(
            "iot.control.SetService",
            JSONObject.class,
            ParamType.iot
    );

    @Deprecated
    IApi iotSetProps = LCApi.POST(
            "iot.control.SetProperties",
            JSONObject.class,
            ParamType.iot
    );
    @Deprecated
    IApi iotGetProps = LCApi.POST(
            "iot.control.GetProperties",
            JSONObject.class,
            ParamType.iot
    );

    @Deprecated
    IApi iotDoServiceNew = LCApi.POST(
            "iot.control.SetIotService",
            JSONObject.class,
            ParamType.iot
    );

    @Deprecated
    IApi iotSetPropsNew = LCApi.POST(
            "iot.control.SetIotProperties",
            JSONObject.class,
            ParamType.iot
    );
    @Deprecated
    IApi iotGetPropsNew = LCApi.POST(
            "iot.control.GetIotProperties",
            JSONObject.class,
            ParamType.iot
    );

    /**
     * The MQTT constants differ from the matching POST constants only in the factory method used;
     * the endpoint name, response class and ParamType.iot are the same.
     */
    @Deprecated
    IApi iotDoServiceNoCodeFilter = LCApi.MQTT(
            "iot.control.SetService",
            JSONObject.class,
            ParamType.iot
    );
    @Deprecated
    IApi iotSetPropsNoCodeFilter = LCApi.MQTT(
            "iot.control.SetProperties",
            JSONObject.class,
            ParamType.iot
    );
    @Deprecated
    IApi iotGetPropsNoCodeFilter = LCApi.MQTT(
            "iot.control.GetProperties",
            JSONObject.class,
            ParamType.iot
    );

    @Deprecated
    IApi iotDoServiceNoCodeFilterNew = LCApi.MQTT(
            "iot.control.SetIotService",
            JSONObject.class,
            ParamType.iot
    );
    @Deprecated
    IApi iotSetPropsNoCodeFilterNew = LCApi.MQTT(
            "iot.control.SetIotProperties",
            JSONObject.class,
            ParamType.iot
    );
    @Deprecated
    IApi iotGetPropsNoCodeFilterNew = LCApi.MQTT(
            "iot.control.GetIotProperties",
            JSONObject.class,
            ParamType.iot
    );

    /**
     * These leave out the trailing ParamType.iot passed by the earlier POST constants. The endpoint names
     * repeat those above.
     */
    @Deprecated
    IApi iotDoServiceNoTransform = LCApi.POST(
            "iot.control.SetService",
            JSONObject.class
    );
    @Deprecated
    IApi iotSetPropsNoTransform = LCApi.POST(
            "iot.control.SetProperties",
            JSONObject.class
    );
    @Deprecated
    IApi iotGetPropsNoTransform = LCApi.POST(
            "iot.control.GetProperties",
            JSONObject.class
    );

    @Deprecated
    IApi iotDoServiceNoTransformNew = LCApi.POST(
            "iot.control.SetIotService",
            JSONObject.class
    );

    @Deprecated
    IApi iotSetPropsNoTransformNew = LCApi.POST(
            "iot.control.SetIotProperties",
            JSONObject.class
    );
    @Deprecated
    IApi iotGetPropsNoTransformNew = LCApi.POST(
            "iot.control.GetIotProperties",
            JSONObject.class
    );

    /**
     * The _GroupCtl constants use the iot.smart endpoints, which IOTApisManager.getApi picks when
     * the group control flag is "1".
     */
    @Deprecated
    IApi iotDoServiceNoTransform_GroupCtl = LCApi.POST(
            "iot.smart.SetService",
            JSONObject.class
    );
    
    @Deprecated
    IApi iotSetPropsNoTransform_GroupCtl = LCApi.POST(
            "iot.smart.SetProperties",
            JSONObject.class
    );
    @Deprecated
    IApi iotGetPropsNoTransform_GroupCtl = LCApi.POST(
            "iot.smart.GetProperties",
            JSONObject.class
    );

}
