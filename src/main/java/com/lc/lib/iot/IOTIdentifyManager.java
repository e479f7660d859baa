/*
 * Holds thing models per product key and uses them to turn device property refs into identifiers
 * and to convert property values by their declared data type. addPlatThingModel and addThingModel
 * fill thingModelWraps. The ref and id lookups resolve a ThingModelWrap through
 * findThingModelWrap, which falls back to the "pid_pass" entry, while getAllEvents uses
 * getThingModelWrap with no fallback. convertByType recurses through struct and array types, and
 * refProps2idProps and refResult2Object build on it.
 */
package com.lc.lib.iot;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lc.btl.lf.helper.JsonHelper;
import com.lc.lib.iot.datatype.ArrayType;
import com.lc.lib.iot.datatype.DataType;
import com.lc.lib.iot.manager.ThingModelManager;
import com.lc.lib.iot.thing.Property;
import com.lc.lib.iot.thing.ThingModel;
import com.lc.lib.iot.wrap.ThingModelWrap;
import com.lc.stl.util.BeanUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IOTIdentifyManager {
    /**
     * Lazily created singleton; volatile plus the second null check in getInstance keep a single
     * instance when threads race on first access.
     */
    public volatile static IOTIdentifyManager instance;

    /**
     * Keyed by pid concatenated with a version or gray flag, e.g. "p1" and "2" give "p12";
     * "pid_pass" holds the fallback model.
     */
    public final Map<String, ThingModelWrap> thingModelWraps = new HashMap<>();
    /**
     * Read only when addThingModel creates a new wrap, so it must be set before the models it
     * should accompany are added.
     */
    public volatile ThingModel platThingModel = null;

    public static IOTIdentifyManager getInstance() {
        if (instance == null) {
            synchronized (IOTIdentifyManager.class) {
                if (instance == null) {
                    instance = new IOTIdentifyManager();
                }
            }
        }
        return instance;
    }



    public final ThingModelWrap findThingModelWrap(String pid, String version) {
        // The lookup key is pid plus the gray flag from ThingModelManager, not the raw version.
        version = pid + ThingModelManager.getInstance().findGrayFlag(pid, version);
        ThingModelWrap thingModelWrap = thingModelWraps.get(version);
        if (thingModelWrap == null) {
            thingModelWrap = thingModelWraps.get("pid_pass");
            if (thingModelWrap == null){
                // The local is not re-read after loadThings, so when neither entry exists this
                // call returns an empty ThingModelWrap.
                ThingModelManager.getInstance().getThingsLoader("pid_pass", "").loadThings();
            }
        }
        if (thingModelWrap == null) {
            thingModelWrap = new ThingModelWrap();
        }
        return thingModelWrap;
    }


    public void addPlatThingModel(ThingModel platThingModel) {
        this.platThingModel = platThingModel;
    }

    public void addThingModel(ThingModel things) {
        addThingModel("pid_pass","",things);
    }
    public void addThingModel(String pid, String version,  ThingModel things) {
        if (null == things) return;
        // Null models are ignored and the first model stored under a key is kept; updateInitState
        // runs even when the key already existed.
        if (thingModelWraps.get(pid+version) == null){
            ThingModelWrap thingModelWrap = new ThingModelWrap(things, platThingModel);
            thingModelWraps.put(pid+version, thingModelWrap);
        }
        ThingModelManager.getInstance().updateInitState(pid+version);
    }

    public final Object convertByType(DataType dataType, Object value) {
        if (value == null) return null;
        String type = dataType.getType();
        switch (type) {
            case "int":
            case "char":
            case "float":
            case "enum":
            case "text":
            case "string":
            case "double":
            case "date": {
                return value;
            }
            case "bool": {
                // Only a value whose text is "1" gives true, e.g. 1 or "1"; 0, "0" or "true" give
                // false.
                return "1".equals(value.toString());
            }
        }
        if("struct".equals(type)) {
            // Struct specs are Property entries; the value becomes a map keyed by ref text and is
            // rebuilt keyed by identifier, e.g. {"3":1} with ref 3 a bool "power" gives
            // {"power":true}; a missing ref stores null.
            List<Property> properties = (List<Property>) dataType.getSpecs();
            Map<String, Object> sub = BeanUtil.toMap(value);
            Map<String, Object> converted = new HashMap<>();
            for (Property property : properties) {
                String ref = "" + property.getRef();
                String id = "" + property.getIdentifier();
                converted.put(id, convertByType(property.getDataType(), sub.get(ref)));
            }
            return converted;
        } else if("array".equals(type)) {
            // Array specs give the item type, and each element of the List value is converted with
            // it.
            ArrayType arrayType = (ArrayType)dataType.getSpecs();
            List<Object> array = (List<Object>) value;
            List<Object> collect = new ArrayList<>();
            for (Object obj : array) {
                collect.add(convertByType(arrayType.getItem(), obj));
            }
            return collect;
        }
        return value;
    }

    public final Object convertByProp(IIotIdentity property, Object value) {
        // property must be a Property, since its data type is read through that cast.
        DataType dataType = ((Property) property).getDataType();
        return convertByType(dataType, value);
    }

    public IIotIdentity findPropById(String pid, String version, String id) {
        IIotIdentity property = findThingModelWrap(pid, version).findPropById(id);
        // A missing entry is logged, with a different hint when pid is empty, and null is
        // returned.
        if (property == null) {
            if (TextUtils.isEmpty(pid)) {
                Logs.iotThing.e("警告 ！！identifier 未找到 id=%s   ,pid=%s  请更新全量物模型", id, pid);
            } else {
                Logs.iotThing.e("警告 ！！identifier 未找到 id=%s   ,pid=%s  请联系该IOT设备产品", id, pid);
            }
        }
        return property;
    }

    public IIotIdentity findPropByRef(String pid, String version, Integer ref) {
        IIotIdentity property = findThingModelWrap(pid, version).findPropByRef(ref);
        if (property == null) {
            if (TextUtils.isEmpty(pid)) {
                Logs.iotThing.e("警告 ！！identifier 未找到 ref=%s   ,pid=%s  请更新全量物模型", ref, pid);
            } else {
                Logs.iotThing.e("警告 ！！identifier 未找到 ref=%s   ,pid=%s  请联系该IOT设备产品", ref, pid);
            }
        }
        return property;
    }

    public boolean isPlatformFun(String pid, String version, Integer ref) {
        ThingModelWrap thingModelWrap = findThingModelWrap(pid, version);
        return thingModelWrap.isPlatformFun(ref);
    }

    public Map<String, Object> refProps2idProps(String pid, String version, Map<String, Object> props) {
        Map<String, Object> converted = new HashMap<>();
        if (props == null) return converted;
        final ThingModelWrap thingModelWrap = findThingModelWrap(pid, version);
        for (String ref : props.keySet()) {
            try {
                // Keys are refs as decimal text; a non-numeric key or an unknown ref, which leaves
                // property null, throws here, is logged, and only that entry is dropped.
                IIotIdentity property = thingModelWrap.findPropByRef(Integer.parseInt(ref));
                converted.put(property.getIdentifier(), convertByProp(property, props.get(ref)));
            } catch (Exception e) {
                Logs.iotThing.e("identifier 未找到" + " ref=" + ref, e);
            }
        }
        return converted;
    }

    public <T> T refResult2Object(String pid, String version, Integer ref, Object obj, Type cls) {
        if (obj == null) return null;
        final IIotIdentity property = findThingModelWrap(pid, version).findPropByRef(ref);
        if (null == property) return (T) obj; // 下位机上传数据时错误直接放行，不放弃数据
        // The value is converted by type, serialized to JSON and parsed back into cls, so struct
        // fields arrive keyed by identifier.
        return JsonHelper.fromJson(JsonHelper.toJSONString(convertByProp(property, obj)), cls);
    }

    public <T> T refResult2Object(String pid, String version, Integer ref, Object obj, TypeReference<T> type) {
        if (obj == null) return null;
        final IIotIdentity property = findThingModelWrap(pid, version).findPropByRef(ref);
        if (null == property) return (T) obj; // 下位机上传数据时错误直接放行，不放弃数据
        // Same as the Type overload, but parses with fastjson's TypeReference, which keeps generic
        // type arguments.
        return JSON.parseObject(JsonHelper.toJSONString(convertByProp(property, obj)), type);
    }

    public String refs2ids(String pid, String productId, String refs) {
        if (refs == null) return "";
        String[] refList = refs.split(",");
        final ThingModelWrap thingModelWrap = findThingModelWrap(pid, productId);
        StringBuffer identifiers = new StringBuffer();
        for (String ref : refList) {
            try {
                IIotIdentity property = thingModelWrap.findPropByRef(Integer.parseInt(ref));
                if (property != null) {
                    // Each found identifier is followed by a comma, so "1,2" gives e.g.
                    // "power,mode,"; unknown refs are skipped without logging.
                    identifiers.append(property.getIdentifier()).append(",");
                }
            } catch (Exception e) {
                Logs.iotThing.e("identifier 未找到" + " ref=" + ref, e);
            }
        }
        return identifiers.toString();
    }

    public String refs2ids(String pid, String refs) {
        return refs2ids(pid, "", refs);
    }

    public List<? extends IIotIdentity> getAllEvents(String pid, String version) {
        // Uses the direct lookup, so there is no "pid_pass" fallback; an absent model gives an
        // empty list.
        ThingModelWrap thingModelWrap = getThingModelWrap(pid, version);
        if (thingModelWrap == null) return new ArrayList<>();
        return thingModelWrap.getAllEvents();
    }

    public ThingModelWrap getThingModelWrap(String pid, String version) {
        // Same key as findThingModelWrap, but may return null and never triggers loading.
        return thingModelWraps.get(pid + ThingModelManager.getInstance().findGrayFlag(pid, version));
    }
}
