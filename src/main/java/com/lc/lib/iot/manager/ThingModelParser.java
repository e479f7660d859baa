/*
 * Turns thing-model JSON, read from app assets or passed as a string, into a ThingModel. Both
 * getThingModel overloads split the JSON into schema, profile and five lists, each built by
 * parseList. parseList binds each entry with JsonHelper but first pulls out dataType, inputData
 * and outputData, parses them itself and sets them back by reflection. parseDataType turns each
 * dataType into a DataType whose specs class follows its type name, recursing for struct and
 * array.
 */
package com.lc.lib.iot.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lc.btl.lf.helper.JsonHelper;
import com.lc.lib.iot.Logs;
import com.lc.lib.iot.constants.IotThingsConstants;
import com.lc.lib.iot.datatype.ArrayType;
import com.lc.lib.iot.datatype.BooleanType;
import com.lc.lib.iot.datatype.DataDef;
import com.lc.lib.iot.datatype.DataType;
import com.lc.lib.iot.datatype.DoubleType;
import com.lc.lib.iot.datatype.EnumType;
import com.lc.lib.iot.datatype.FloatType;
import com.lc.lib.iot.datatype.IntType;
import com.lc.lib.iot.datatype.TextType;
import com.lc.lib.iot.thing.Profile;
import com.lc.lib.iot.thing.Property;
import com.lc.lib.iot.thing.ThingEvent;
import com.lc.lib.iot.thing.ThingFile;
import com.lc.lib.iot.thing.ThingModel;
import com.lc.lib.iot.thing.ThingService;
import com.lc.stl.helper.ContextHelper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * ThingModel工厂
 */
public class ThingModelParser {

    /**
     * 获取ThingModel默认方式是从assets中读取model json
     */
    public final String readThingModelAsset() throws Exception {
        InputStream inputStream = ContextHelper.getAppContext().getAssets().open(ThingModelManager.getInstance().getThingsAssetsPath().replaceAll(IotThingsConstants.ASSETS, ""));
        // The buffer is sized from available() and filled by one read, then decoded as UTF-8.
        byte[] buffer = new byte[inputStream.available()];
        inputStream.read(buffer);
        inputStream.close();
        return new String(buffer, StandardCharsets.UTF_8);
    }


    /**
     * 特殊的dataType解析 value类型确定
     */
    public final DataType parseDataType(JSONObject obj) {
        if (obj == null) return null;
        DataType dataType = new DataType();
        String type = obj.getString(IotThingsConstants.KEY_TYPE);
        // Specs are first taken as a JSON string; scalar cases bind that string to a specs class,
        // while struct and array reread the raw value as an array or object.
        Object specs = obj.getString(IotThingsConstants.KEY_SPECS);
        dataType.setType(type);
        // The type is set before this check, yet a missing type still yields null rather than a
        // DataType.
        if (type == null) {
            Logs.iotThing.e("parseDataType-->error:" + obj.toJSONString());
            return null;
        }
        switch (type) {
            case "double":
                specs = JsonHelper.fromJson((String) specs, DoubleType.class);
                break;
            case DataDef.STRUCT:
                specs = parseList(obj.getJSONArray(IotThingsConstants.KEY_SPECS), Property.class);
                break;
            case DataDef.BOOL:
                specs = JsonHelper.fromJson((String) specs, BooleanType.class);
                break;
            case DataDef.INT:
                specs = JsonHelper.fromJson((String) specs, IntType.class);
                break;
            case DataDef.DATE:
                specs = new Object();//暂不支持
                break;
            case DataDef.TEXT:
                specs = JsonHelper.fromJson((String) specs, TextType.class);
                break;
            case DataDef.ENUM:
                specs = JsonHelper.fromJson((String) specs, EnumType.class);
                break;
            case DataDef.ARRAY:
                // Array specs hold a size, 0 when absent, and an item data type parsed
                // recursively, so arrays of arrays nest to any depth.
                ArrayType arrayType = new ArrayType();
                JSONObject specsObj = (JSONObject) obj.get(IotThingsConstants.KEY_SPECS);
                arrayType.setSize(specsObj.getIntValue(IotThingsConstants.KEY_SIZE));
                arrayType.setItem(parseDataType((JSONObject) specsObj.get(IotThingsConstants.KEY_ITEM)));
                specs = arrayType;
                break;
            case "float":
                specs = JsonHelper.fromJson((String) specs, FloatType.class);
                break;
            default:
                // An unknown name keeps the DataType but with null specs, e.g. type "long" gives
                // specs null.
                specs = null;
                break;
        }
        dataType.setSpecs(specs);
        return dataType;
    }

    public final <T> List<T> parseList(JSONArray array, Class<T> clz) {
        // A null array yields an empty list, so every ThingModel list built here is non-null.
        if (array == null) return new ArrayList<>();
        List<T> list = new ArrayList<>();
        // The raw cast assumes each array element is a JSON object.
        for (JSONObject obj : (List<JSONObject>) (List) array) {
            DataType dataType = null;
            if (obj.containsKey(IotThingsConstants.KEY_DATA_TYPE)) {
                JSONObject dataTypeObj = (JSONObject) obj.get(IotThingsConstants.KEY_DATA_TYPE);
                // Each key is removed after reading so JsonHelper does not bind it; this changes
                // the caller's JSON in place.
                obj.remove(IotThingsConstants.KEY_DATA_TYPE);
                dataType = parseDataType(dataTypeObj);
            }
            List<Property> inputDatas = null;
            if (obj.containsKey(IotThingsConstants.KEY_INPUT_DATA)) {
                JSONArray inputArray = obj.getJSONArray(IotThingsConstants.KEY_INPUT_DATA);
                // An entry whose identifier is "get" keeps inputData null, so that field is never
                // set, though the key is still removed.
                if (!"get".equals(obj.getString(IotThingsConstants.KEY_ID))) {
                    inputDatas = parseList(inputArray, Property.class);
                }
                obj.remove(IotThingsConstants.KEY_INPUT_DATA);
            }
            List<Property> outputDatas = null;
            if (obj.containsKey(IotThingsConstants.KEY_OUTPUT_DATA)) {
                // Output entries are parsed as Property lists through this same method.
                outputDatas = parseList(obj.getJSONArray(IotThingsConstants.KEY_OUTPUT_DATA), Property.class);
                obj.remove(IotThingsConstants.KEY_OUTPUT_DATA);
            }
            T t = JsonHelper.fromJson(JsonHelper.toJSONString(obj), clz);
            if (dataType != null) {
                try {
                    // getDeclaredField ignores inherited fields; if the class lacks the field the
                    // error is printed and the entry stays without it.
                    Field field = clz.getDeclaredField(IotThingsConstants.KEY_DATA_TYPE);//这里注意要是反射到对应的字段名 例如例子的字段名 dataType
                    field.setAccessible(true);
                    field.set(t, dataType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (inputDatas != null) {
                try {
                    Field field = clz.getDeclaredField(IotThingsConstants.KEY_INPUT_DATA);//这里注意要是反射到对应的字段名 例如例子的字段名 inputData
                    field.setAccessible(true);
                    field.set(t, inputDatas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (outputDatas != null) {
                try {
                    Field field = clz.getDeclaredField(IotThingsConstants.KEY_OUTPUT_DATA);//这里注意要是反射到对应的字段名 例如例子的字段名 outputData
                    field.setAccessible(true);
                    field.set(t, outputDatas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each entry is added even when a reflective set failed.
            list.add(t);
        }
        return list;
    }

    /**
     * Reads the things assets path, then builds the model with the same steps as
     * getThingModel(String).
     */
    public ThingModel getThingModel() throws Exception {
        ThingModel thingModel = new ThingModel();
        String json = readThingModelAsset();
        JSONObject model = JSON.parseObject(json);
        thingModel.setSchema(model.getString(IotThingsConstants.KEY_SCHEMA));
        thingModel.setProfile(JsonHelper.fromJson(model.getString(IotThingsConstants.KEY_PROFILE), Profile.class));
        thingModel.setProperties(parseList(model.getJSONArray(IotThingsConstants.KEY_PROPERTIES), Property.class));
        thingModel.setFiles(parseList(model.getJSONArray(IotThingsConstants.KEY_FILES), ThingFile.class));
        thingModel.setBizProperties(parseList(model.getJSONArray(IotThingsConstants.KEY_BIZ_PROPERTIES), Property.class));
        thingModel.setEvents(parseList(model.getJSONArray(IotThingsConstants.KEY_EVENT), ThingEvent.class));
        thingModel.setServices(parseList(model.getJSONArray(IotThingsConstants.KEY_SERVICES), ThingService.class));
        return thingModel;
    }

    /**
     * 从asset中读取物模型json
     */
    public String getThingModelJson(final String path) throws Exception {
        // Same read as readThingModelAsset but for any given path, with the prefix stripped the
        // same way.
        InputStream inputStream = ContextHelper.getAppContext().getAssets().open(path.replaceAll(IotThingsConstants.ASSETS, ""));
        byte[] buffer = new byte[inputStream.available()];
        inputStream.read(buffer);
        inputStream.close();
        return new String(buffer, StandardCharsets.UTF_8);
    }

    /**
     * 通过物模型json创建对应的ThingModel
     */
    public ThingModel getThingModel(final String thingModelJson) throws Exception {
        ThingModel thingModel = new ThingModel();
        // A missing list key gives an empty list, since getJSONArray returns null and parseList
        // maps that to empty.
        JSONObject model = JSON.parseObject(thingModelJson);
        thingModel.setSchema(model.getString(IotThingsConstants.KEY_SCHEMA));
        thingModel.setProfile(JsonHelper.fromJson(model.getString(IotThingsConstants.KEY_PROFILE), Profile.class));
        thingModel.setProperties(parseList(model.getJSONArray(IotThingsConstants.KEY_PROPERTIES), Property.class));
        thingModel.setFiles(parseList(model.getJSONArray(IotThingsConstants.KEY_FILES), ThingFile.class));
        thingModel.setBizProperties(parseList(model.getJSONArray(IotThingsConstants.KEY_BIZ_PROPERTIES), Property.class));
        thingModel.setEvents(parseList(model.getJSONArray(IotThingsConstants.KEY_EVENT), ThingEvent.class));
        thingModel.setServices(parseList(model.getJSONArray(IotThingsConstants.KEY_SERVICES), ThingService.class));
        return thingModel;
    }


}
