/*
 * Rewrites outgoing IoT request parameters so that thing-model identifiers become the string form
 * of each identity's getRef() value and property values take the shape the data type expects.
 * buildParams reads the first argument, loads the thing model for its product and device, and
 * resolves identifiers through IOTIdentifyManager. convertParams, convertProperty, convertService
 * and the recursive convertValue do the key and value rewriting. The parameter bean is changed in
 * place and then flattened with BeanUtil.toMap, so the returned map carries the rewritten fields.
 */
package com.lc.lib.http.builder;

import com.lc.lib.http.bean.IIotGetPropParam;
import com.lc.lib.http.bean.IIotServiceParam;
import com.lc.lib.http.bean.IIotSetPropParam;
import com.lc.lib.iot.IIotIdentity;
import com.lc.lib.iot.IOTIdentifyManager;
import com.lc.lib.iot.datatype.ArrayType;
import com.lc.lib.iot.datatype.DataType;
import com.lc.lib.iot.manager.ThingModelManager;
import com.lc.lib.iot.thing.Property;
import com.lc.lib.iot.thing.ThingService;
import com.lc.stl.StlLog;
import com.lc.stl.http.IParamBuilder;
import com.lc.stl.util.BeanUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IOTParamBuilder implements IParamBuilder {

    /**
     * The identity is cast to Property, so passing a service or any other identity type throws
     * ClassCastException.
     */
    public final Object convertProperty(IIotIdentity identity, Object value) {
        DataType dataType = ((Property) identity).getDataType();
        return convertValue(dataType, value);
    }

    /**
     * Recurses through nested types and rebuilds structs and arrays rather than editing them, so
     * the caller's value object is not modified; a null value stays null at every level.
     */
    public final Object convertValue(DataType dataType, Object value) {
        if (value == null) return null;
        switch (dataType.getType()) {
            case "struct": {
                // Struct members are read from the source by identifier and written under their
                // ref, so a member with identifier "speed" and ref 3 ends up under key "3". A
                // member missing from the source is still written, with a null value.
                List<Property> props = (List<Property>) dataType.getSpecs();
                Map<String, Object> originMap = BeanUtil.toMap(value);
                Map<String, Object> retMap = new HashMap<>();
                for (Property property : props) {
                    retMap.put(property.getRef() + "", convertValue(property.getDataType(), originMap.get(property.getIdentifier())));
                }
                return retMap;
            }
            case "array": {
                // Array specs must be an ArrayType and the value must be a List; each element is
                // converted with the item type.
                ArrayType arrayType = (ArrayType) dataType.getSpecs();
                List<Object> items = (List<Object>) value;
                List<Object> list = new ArrayList<>();
                for (Object obj : items) {
                    list.add(convertValue(arrayType.getItem(), obj));
                }
                return list;
            }
            // The match is case-sensitive on toString(), so Boolean.TRUE and "true" give 1, while
            // "TRUE" or "1" give 0.
            case "bool":
                // booleans are sent as 1 / 0
                return "true".equals(value.toString()) ? 1 : 0;
            // Any other data type is passed through unchanged.
            default:
                return value;
        }
    }

    /**
     * Returns null when the service declares no input data or the value is null. Otherwise it
     * returns one entry per declared input, keyed by ref; inputs absent from the value map to
     * null.
     */
    public final Object convertService(IIotIdentity identity, Object value) {
        Map<String, Object> ret = new HashMap<>();
        List<Property> inputData = ((ThingService) identity).getInputData();
        if (inputData == null) return null;
        Map<String, Object> valueMap = BeanUtil.toMap(value);
        if (value == null) return null;
        for (Property property : inputData) {
            ret.put(property.getRef().toString(),
                    convertValue(property.getDataType(), valueMap.get(property.getIdentifier())));
        }
        return ret;
    }

    /**
     * Identifiers that do not resolve for this product and device are dropped silently. Resolved
     * properties and services become ref-keyed entries. A null source map yields an empty map.
     */
    public final Map<String, Object> convertParams(String productId, String deviceId, Map<String, Object> originProps) {
        Map<String, Object> ret = new HashMap<>();
        if (originProps != null) {
            for (Map.Entry<String, Object> entry : originProps.entrySet()) {
                String pid = entry.getKey();
                Object value = entry.getValue();
                IIotIdentity prop = IOTIdentifyManager.getInstance().findPropById(productId, deviceId, pid);
                if (prop != null) {
                    if (prop instanceof Property) {
                        ret.put(prop.getRef().toString(), convertProperty(prop, value));
                    } else if (prop instanceof ThingService) {
                        ret.put(prop.getRef().toString(), convertService(prop, value));
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public Map<String, Object> buildParams(Object... params) {
        if (params != null && params.length > 0) {
            Map<String, Object> paramMap = null;
            try {
                Object param = params[0];
                paramMap = new HashMap<>();
                if (param instanceof IIotServiceParam) {
                    String productId = ((IIotServiceParam) param).getProductId();
                    String deviceId = ((IIotServiceParam) param).getDeviceId();

                    // 加载 thingmodel
                    ThingModelManager.getInstance().getThingsLoader(productId, deviceId).loadThings();

                    String pid = ((IIotServiceParam) param).getService();
                    Map<String, Object> serviceInput = new HashMap<>();
                    // If the service id does not resolve, service is null, and the dereference on
                    // the next line throws; the catch then makes the method return an empty map.
                    IIotIdentity service = IOTIdentifyManager.getInstance().findPropById(productId, deviceId, pid);
                    ((IIotServiceParam) param).setService(service.getRef() + "");
                    // The input data is wrapped under the original service id so that
                    // convertParams treats it as a service call; the converted result is then read
                    // back under the service's ref.
                    serviceInput.put(pid, ((IIotServiceParam) param).getInputData());
                    Map<String, Object> refMap = this.convertParams(productId, deviceId, serviceInput);

                    ((IIotServiceParam) param).setInputData(refMap.get(service.getRef().toString()) == null ? new HashMap<>() : refMap.get(service.getRef().toString()));
                } else if (param instanceof IIotGetPropParam) {
                    String productId = ((IIotGetPropParam) param).getProductId();
                    String deviceId = ((IIotGetPropParam) param).getDeviceId();
                    // 加载 thingmodel
                    ThingModelManager.getInstance().getThingsLoader(productId, deviceId).loadThings();

                    List<String> pids = new ArrayList<>();
                    // Identifiers that do not resolve are skipped, so the rewritten list can be
                    // shorter than the one requested.
                    for (String pid : ((IIotGetPropParam) param).getProperties()) {
                        IIotIdentity prop = IOTIdentifyManager.getInstance().findPropById(productId, deviceId, pid);
                        if (prop != null) {
                            pids.add(prop.getRef() + "");
                        }
                    }

                    ((IIotGetPropParam) param).setProperties(pids);
                } else if (param instanceof IIotSetPropParam) {
                    String product = ((IIotSetPropParam) param).getProductId();
                    String device = ((IIotSetPropParam) param).getDeviceId();
                    // 加载 thingmodel
                    ThingModelManager.getInstance().getThingsLoader(product, device).loadThings();

                    // The properties object is flattened to an identifier-keyed map, then replaced
                    // with the ref-keyed, type-converted map.
                    Map<String, Object> props = BeanUtil.toMap(((IIotSetPropParam) param).getProperties());
                    ((IIotSetPropParam) param).setProperties(this.convertParams(product, device, props));
                }


                // Runs after the branches above so the flattened map reflects the rewritten
                // service, properties and input data.
                paramMap = BeanUtil.toMap(param);
            } catch (Exception e) {
                StlLog.network.e(e);
            }
            if (params.length > 1) {
                StlLog.network.e("there is some param lost");
            }
            return paramMap;
        }
        return null;
    }

}
