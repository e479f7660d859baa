/*
 * IParse implementation backed by Gson, with the same null-in, null-out contract: null input, or
 * any thrown error after it is logged, gives null.
 */
package com.lc.btl.parse.impl;

import com.google.gson.Gson;
import com.lc.btl.lf.BtlLog;
import com.lc.stl.parse.IParse;

import java.lang.reflect.Type;

public class GsonParse implements IParse {
    /**
     * One shared public Gson, used by both fromJson overloads.
     */
    public static final Gson gson = new Gson();

    @Override
    public <T> T fromJson(String json, Class<T> tClass) {
        if (json != null) {
            try {
                return gson.fromJson(json, tClass);
            } catch (Throwable e) {
                BtlLog.parse.e("parse json error ,json string=%s \n%s", json, e);
            }
        }
        return null;
    }

    @Override
    public String toJson(Object obj) {
        if (obj != null) {
            try {
                // Serializes with a fresh Gson instance instead of the shared field.
                return new Gson().toJson(obj);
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
                // The Type target lets callers parse generic types such as a List of a model
                // class.
                return gson.fromJson(json, type);
            } catch (Throwable e) {
                BtlLog.parse.e("parse json error ,json string=%s \n%s", json, e);
            }
        }
        return null;
    }
}
