/*
 * Turns an event carried in a query string into typed output. The constructor parses the "content"
 * query value as JSON into a Content. getEventOutput reads the event string as an integer ref and
 * resolves it through IOTIdentifyManager to a ThingEvent. That event's output Property list tells
 * which raw key (the ref) feeds which field (the identifier), and convertValue converts each value
 * by its DataType.
 */
package com.lc.lib.iot.util;

import android.text.TextUtils;

import com.lc.btl.lf.helper.JsonHelper;
import com.lc.lib.iot.IIotIdentity;
import com.lc.lib.iot.IOTIdentifyManager;
import com.lc.lib.iot.bean.Content;
import com.lc.lib.iot.datatype.ArrayType;
import com.lc.lib.iot.datatype.DataType;
import com.lc.lib.iot.thing.Property;
import com.lc.lib.iot.thing.ThingEvent;
import com.lc.stl.util.BeanUtil;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IotEventParser {
    public Content content;

    public IotEventParser(String query) {
        HashMap<String, String> params = parseQuery(query);
        String json = params.get("content");
        if (json != null) {
            this.content = JsonHelper.fromJson(json, Content.class);
        }
    }

    /**
     * Returns a LinkedHashMap, so keys keep their first-seen order and a repeated key keeps its
     * last value. A null uri throws inside the try and yields an empty map.
     */
    public static HashMap<String, String> parseQuery(String uri) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        try {
            // Without '&' or '?' the whole uri is decoded once up front and values are taken as-is.
            // Otherwise each value is decoded on its own. For example, "x?a=1+2&b=%20" yields a="1+2"
            // and b=" ".
            boolean needDecode = !uri.contains("&") && !uri.contains("?");
            if (needDecode) {
                // '+' is swapped for a placeholder so that decoding keeps it instead of turning it into a space
                uri = URLDecoder.decode(uri.replaceAll("\\+", "#-#z_-_z#-#"));
                uri = uri.replaceAll("#-#z_-_z#-#", "\\+");
            }
            // Only the first '?' separates path from query, and a uri without one gives an empty
            // map. For example, "x%3Fa%3D1" contains no '?' or '&', so it is decoded first to
            // "x?a=1" and yields a="1".
            final String[] argSplit = uri.split("\\?", 2);
            if (argSplit.length < 2) {
                return params;
            }
            for (String s : argSplit[1].split("&")) {
                // The limit of 2 keeps any later '=' in the value, so "a=b=c" gives a="b=c", and a
                // bare key such as "flag" maps to "".
                final String[] split = s.split("=", 2);
                if (split.length >= 1) {
                    String key = split[0], val = "";
                    if (split.length >= 2) {// 表示有参数值
                        try {// 部分参数需要额外转义
                            if (!needDecode) {
                                val = URLDecoder.decode(split[1].replaceAll("\\+", "#-#z_-_z#-#")).replaceAll("#-#z_-_z#-#", "\\+");
                            } else {
                                val = split[1];
                            }
                        } catch (Exception ignored) {
                            val = split[1];
                        }
                    }
                    params.put(key, val);
                }
            }
        } catch (Exception ignored) {
        }
        return params;
    }

    /**
     * Converts recursively by the declared type. "bool" is true only for the text "1". "struct"
     * reads each member from the raw map under its ref and stores it under its identifier. "array"
     * converts each element with the item type. A null raw value returns null before dataType is
     * read, and any other type returns the raw value unchanged.
     */
    public final Object convertValue(DataType dataType, Object rawValue) {
        if (rawValue == null) {
            return null;
        }
        switch (dataType.getType()) {
            case "bool":
                return "1".equals(rawValue.toString());
            case "struct":
                List<Property> propertyList = (List<Property>) dataType.getSpecs();
                Map rawMap = BeanUtil.toMap(rawValue);
                Map<String, Object> realMap = new HashMap<>();
                for (Property property : propertyList) {
                    // For a member with identifier "power", ref 3 and type bool, raw {"3":"1"}
                    // becomes {"power":true}; a member missing from the raw map becomes null.
                    realMap.put(property.getIdentifier() + "", convertValue(property.getDataType(), rawMap.get(property.getRef() + "")));
                }
                return realMap;
            case "array":
                ArrayType arrayType = (ArrayType) dataType.getSpecs();
                List rawList = (List) rawValue;
                List<Object> list = new ArrayList<>();
                for (Object objItem : rawList) {
                    list.add(convertValue(arrayType.getItem(), objItem));
                }
                return list;
        }
        return rawValue;
    }

    public String getEvent() {
        if (this.content == null) {
            return "";
        }
        return this.content.event;
    }

    /**
     * A ref that does not parse, or an identity that is not a ThingEvent, is printed or skipped. A
     * member that fails to convert is also printed and skipped, so the result may hold only some
     * of the fields or none of them.
     */
    public <T> T getEventOutput(Type type) {
        if (this.content == null || TextUtils.isEmpty(this.content.event) || this.content.outputData == null) {
            return null;
        }
        Map<String, Object> realData = new HashMap<>();
        try {
            int funRef = Integer.parseInt(this.content.event);
            IIotIdentity iotIdentity = IOTIdentifyManager.getInstance().findPropByRef("", "", funRef);
            if (iotIdentity instanceof ThingEvent) {
                ThingEvent event = (ThingEvent) iotIdentity;
                List<Property> properties = event.getOutputData();
                for (Property item : properties) {
                    try {
                        realData.put(item.getIdentifier(), this.convertValue(item.getDataType(), this.content.outputData.get(item.getRef() + "")));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Serializing the map and parsing it back lets the caller's Type decide the final shape;
        // with no matches this parses "{}".
        return JsonHelper.fromJson(JsonHelper.toJSONString(realData), type);
    }
}
