/*
 * Merges JSON-object strings into values already stored in a PreferencesHelper, recursing into
 * nested objects.
 */
package com.lc.react.async.storage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.util.Map;
import com.lc.btl.lf.helper.PreferencesHelper;

public class LCAsyncStorageHelper {
    /**
     * Deep-merges jsonObject2 into jsonObject1 in place: where both sides hold objects the merge
     * recurses, otherwise jsonObject2's value wins; e.g. {a:{x:1,y:2},b:1} merged with
     * {a:{y:3},b:{z:1}} becomes {a:{x:1,y:3},b:{z:1}}.
     */
    public static void mergeJsonObjects(JSONObject jsonObject1, JSONObject jsonObject2) {
        for (String key : jsonObject2.keySet()) {
            JSONObject value2 = jsonObject2.get(key) instanceof Map ? jsonObject2.getJSONObject(key) : null;
            JSONObject value1 = jsonObject1.get(key) instanceof Map ? jsonObject1.getJSONObject(key) : null;
            if (value2 != null && value1 != null) {
                mergeJsonObjects(value1, value2);
                jsonObject1.put(key, value1);
            } else {
                jsonObject1.put(key, jsonObject2.get(key));
            }
        }
    }

    public static boolean mergeAndEncode(PreferencesHelper mmkv, String key, String value) {
        String oldValue = mmkv.getString(key);
        // With no stored value the new string is written as given, unparsed; otherwise both
        // strings must parse as JSON objects, and a parse failure throws to the caller.
        if (oldValue != null) {
            JSONObject oldJson = JSON.parseObject(oldValue);
            JSONObject newJson = JSON.parseObject(value);
            mergeJsonObjects(oldJson, newJson);
            value = oldJson.toString();
        }
        return mmkv.getInnerConfig().encode(key, value);
    }

}
