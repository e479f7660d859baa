/*
 * Deprecated JSON helpers. fromJson and toJSONString delegate to the lf helper's JsonHelper, while
 * notJson calls fastjson directly to test whether a string parses as a JSON object.
 */
package com.lc.lib.dispatch.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;

@Deprecated
public final class JsonHelper {

    @Deprecated
    @Nullable
    public static <T> T fromJson(@NonNull String value, @NonNull Type type) {
        return com.lc.btl.lf.helper.JsonHelper.fromJson(value, type);
    }

    /**
     * Returns true for null input, for any exception thrown by parseObject, and when parseObject
     * returns null. Otherwise it returns false.
     */
    public static boolean notJson(String str) {
        if (str == null) {
            return true;
        }
        JSONObject jsonObject;
        try {
            jsonObject = JSON.parseObject(str);
        } catch (Exception e) {
            return true;
        }
        return jsonObject == null;
    }


    @Deprecated
    public static String toJSONString(Object value) {
        return com.lc.btl.lf.helper.JsonHelper.toJSONString(value);
    }
}
