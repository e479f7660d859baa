/*
 * IParse implementation backed by fastjson. Each method returns null for null input, and it also
 * logs and returns null when parsing or serializing throws, so callers check for null instead of
 * catching.
 */
package com.lc.btl.parse.impl;

import com.alibaba.fastjson.JSON;
import com.lc.btl.lf.BtlLog;
import com.lc.stl.parse.IParse;

import java.lang.reflect.Type;

public class FastJsonParse implements IParse {
    @Override
    public <T> T fromJson(String json, Class<T> tClass) {
        if (json != null) {
            try {
                return JSON.parseObject(json, tClass);
            } catch (Throwable e) {
                // Logs the raw JSON text together with the error.
                BtlLog.parse.e("parse json error ,json string=%s \n%s", json, e);
            }
        }
        return null;
    }

    @Override
    public String toJson(Object obj) {
        if (obj != null) {
            try {
                return JSON.toJSONString(obj);
            } catch (Throwable e) {
                BtlLog.parse.e(e);
            }
        }
        return null;
    }

    @Override
    public <T> T fromJson(String json, Type type) {
        if (json != null) {
            try {
                // The Type overload covers generic targets, such as a List of a model class, that
                // a Class cannot express.
                return JSON.parseObject(json, type);
            } catch (Throwable e) {
                BtlLog.parse.e("parse json error ,json string=%s \n%s", json, e);
            }
        }
        return null;
    }
}
