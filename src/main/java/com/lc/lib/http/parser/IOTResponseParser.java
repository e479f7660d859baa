/*
 * Converts the JSON body of a device-platform response into an LfResult. Code 10000 counts as
 * success. For property reads, property writes and service calls, the data object's numeric ref
 * keys are resolved through IOTIdentifyManager for the request's productId and deviceId, then
 * renamed to identifiers, and each value is converted by its declared datatype. Any other API name
 * goes to the result parser configured on the API. In debug builds, iot-type requests also have
 * their exchange logged.
 */
package com.lc.lib.http.parser;

import com.alibaba.fastjson.JSONObject;
import com.lc.btl.lf.helper.JsonHelper;
import com.lc.btl.lf.http.LfResult;
import com.lc.lib.http.bean.EmptyObject;
import com.lc.lib.http.bean.NoResultObject;
import com.lc.lib.http.log.IOTNetworkLog;
import com.lc.lib.iot.IIotIdentity;
import com.lc.lib.iot.IOTIdentifyManager;
import com.lc.lib.iot.datatype.ArrayType;
import com.lc.lib.iot.datatype.DataType;
import com.lc.lib.iot.thing.Property;
import com.lc.lib.iot.thing.ThingService;
import com.lc.stl.helper.BuildHelper;
import com.lc.stl.http.ICall;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IResponse;
import com.lc.stl.http.IResult;
import com.lc.stl.http.IResultParse;
import com.lc.stl.http.ParamType;
import com.lc.stl.util.BeanUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IOTResponseParser implements IResultParse {

    /**
     * Each key of data must be a numeric ref, because Integer.valueOf throws NumberFormatException
     * on any other key. Refs the manager can't resolve are dropped, and so are identities that are
     * neither a Property nor a ThingService. Example: {"3": "1"}, where ref 3 is a bool property
     * with identifier power, yields {power: true}. A null data gives a bare Object, not an empty
     * map.
     */
    private Object transform(String productKey, String deviceName, JSONObject data) {
        if (data == null) {
            return new Object();
        }
        Map<String, Object> result = new HashMap<>();
        Set<String> keys = data.keySet();
        for (String key : keys) {
            IIotIdentity property = IOTIdentifyManager.getInstance().findPropByRef(productKey, deviceName, Integer.valueOf(key));
            if (property == null) {
                continue;
            }
            if (property instanceof Property) {
                result.put(property.getIdentifier(), transformProperty(property, data.get(key)));
            } else if (property instanceof ThingService) {
                result.put(property.getIdentifier(), transformService(property, data.get(key)));
            }
        }
        return result;
    }

    /**
     * Works from the type string. A struct's specs are read as a Property list, so each field
     * value is looked up by its ref and stored under its identifier, converting nested values
     * recursively. A bool is true only when its string form is "1", so 1 and "1" give true while
     * "true" gives false. Array items are converted one by one with the item type. Any other type,
     * and a null value, is returned as is.
     */
    private Object transformDatatype(DataType datatype, Object value) {
        if (value == null) {
            return null;
        }
        switch (datatype.getType()) {
            case "struct": {
                List<Property> list = (List<Property>) datatype.getSpecs();
                Map<String, Object> valueMap = BeanUtil.toMap(value);
                Map<String, Object> newMap = new HashMap<>();
                for (Property p : list) {
                    // A struct field that is absent from the raw map converts to null instead of
                    // being left out.
                    newMap.put(p.getIdentifier() + "", transformDatatype(p.getDataType(), valueMap.get(p.getRef() + "")));
                }
                return newMap;
            }
            case "bool":
                return "1".equals(value.toString());
            case "array":
                ArrayType arrayType = (ArrayType) datatype.getSpecs();
                // The raw array value must already be a List, or this cast throws
                // ClassCastException.
                List<Object> list = (List<Object>) value;
                List<Object> resultList = new ArrayList<>();
                for (Object obj : list) {
                    resultList.add(transformDatatype(arrayType.getItem(), obj));
                }
                return resultList;
        }
        return value;
    }

    private Object transformProperty(IIotIdentity property, Object value) {
        return transformDatatype(((Property) property).getDataType(), value);
    }

    /**
     * The API name picks which object gets converted: properties for reads, data for writes, and
     * outputData for a resolved service call.
     */
    private Object transformResponse(IResponse response, JSONObject obj, IRequest request) {
        String productKey = (String) request.getParams().get("productId");
        String deviceName = (String) request.getParams().get("deviceId");
        String apiName = request.getApi().getApiName();
        switch (apiName) {
            case "iot.control.GetIotProperties":
            case "iot.control.GetProperties":
            case "iot.smart.GetProperties": {
                JSONObject data = obj.getJSONObject("properties");
                return transform(productKey, deviceName, data);
            }
            case "iot.smart.SetProperties":
            case "iot.control.SetIotProperties":
            case "iot.control.SetProperties": {
                JSONObject data = obj.getJSONObject("data");
                return transform(productKey, deviceName, data);
            }
            case "iot.control.SetService":
            case "iot.control.SetIotService":
            case "iot.smart.SetService": {
                // With a service param that refers to a known service, the output is converted
                // against that service's output specs. Otherwise, the response is handled like a
                // property write.
                String service = (String) request.getParams().get("service");
                if (service != null) {
                    IIotIdentity result = IOTIdentifyManager.getInstance().findPropByRef(productKey, deviceName, Integer.parseInt(service));
                    if (result instanceof ThingService) {
                        JSONObject output = obj.getJSONObject("outputData");
                        return transformService(result, output);
                    }
                }
                JSONObject data = obj.getJSONObject("data");
                return transform(productKey, deviceName, data);
            }
        }
        // The configured parser receives the whole response again, not the already extracted data
        // object.
        return request.getApi().getResultParser().parseResult(response, request);
    }


    /**
     * Output values are looked up by each spec's ref and stored under its identifier. A service
     * with no output specs yields a NoResultObject, and one with specs but null data yields an
     * EmptyObject, so neither case comes back as a plain map.
     */
    private Object transformService(IIotIdentity property, Object data) {
        Map<String, Object> map = new HashMap<>();
        ThingService service = (ThingService) property;
        List<Property> specs = (List<Property>) service.getOutputData();
        if (specs == null || specs.isEmpty()) {
            return new NoResultObject();
        }
        Map<String, Object> valueMap = BeanUtil.toMap(data);
        if (data == null) {
            return new EmptyObject();
        }
        for (Property spec : specs) {
            map.put(spec.getIdentifier(), transformDatatype(spec.getDataType(), valueMap.get(spec.getRef() + "")));
        }
        return map;
    }

    @Override
    public IResult onException(ICall caller, Exception e) {
        // Any exception raised during the call becomes a failed result with code -1, and the
        // exception is passed along with it.
        return LfResult.fail(-1, e);
    }

    @SuppressWarnings("unchecked")
    @Override
    public IResult parseResult(IResponse response, IRequest request) throws RuntimeException {
        // A body that doesn't parse as a JSON object fails with code 9 and an empty message.
        JSONObject jobj = JsonHelper.fromJson(response.getBody(), JSONObject.class);
        if (jobj == null) {
            return LfResult.fail(9, "");
        }
        // getIntValue returns 0 when code is missing, so such a body falls into the failure branch
        // with code 0.
        int code = jobj.getIntValue("code");
        String message = jobj.getString("desc");
        String errorMessage = jobj.getString("errorDesc");
        if (errorMessage == null) {
            errorMessage = "";
        }
        LfResult result;
        // Success is reported as status 200. Without a data object the payload is null. Every
        // other code passes through unchanged with a null payload.
        if (code == 10000) {
            JSONObject data = jobj.getJSONObject("data");
            if (data != null) {
                result = LfResult.instance(200, message, errorMessage, transformResponse(response, data, request));
            } else {
                result = LfResult.instance(200, message, errorMessage, null);
            }
        } else {
            result = LfResult.instance(code, message, errorMessage, null);
        }
        result.setRequestType(request.requestType());
        // Both timestamps are taken here rather than measured around the request, so the logged
        // exchange is tied to this parse.
        if (BuildHelper.isDebug() && request.getApi().getParamType() == ParamType.iot) {
            IOTNetworkLog.logExchange(request, result, System.currentTimeMillis(), System.currentTimeMillis() + 10, 0);
        }
        // The cost comes from the response so the result reports how long the API call took.
        result.setApiCost(response.apiCost());
        return result;
    }
}
