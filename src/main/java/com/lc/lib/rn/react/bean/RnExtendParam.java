/*
 * Wraps extension parameters parsed from a JSON string for one module key. parser never throws: a
 * null parse result or any exception gives an empty map, so every instance it builds holds a map
 * that getProductId can read.
 */
package com.lc.lib.rn.react.bean;

import com.alibaba.fastjson.TypeReference;
import com.lc.lib.dispatch.util.JsonHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RnExtendParam implements Serializable {

    private final Map<String, Object> param;
    private final String moduleKey;
    /**
     * 页面标识
     */
    private String pageTag = null;

    public RnExtendParam(String moduleKey, Map<String, Object> param) {
        this.param = param;
        this.moduleKey = moduleKey;
    }


    public static RnExtendParam parser(String moduleKey, String extend) {
        Map<String, Object> param = null;
        try {
            param = JsonHelper.fromJson(extend, new TypeReference<HashMap<String, Object>>() {
            }.getType());
            return new RnExtendParam(moduleKey, param == null ? new HashMap<>() : param);
        } catch (Exception e) {
            return new RnExtendParam(moduleKey, new HashMap<>());
        }
    }

    /**
     * Prefers productId, then pid, converting the value with toString. For {"pid":42} it returns
     * "42"; with neither key it returns an empty string.
     */
    public String getProductId() {
        Object productId = param.get("productId");
        if (productId == null) {
            productId = param.get("pid");
        }
        return productId == null ? "" : productId.toString();
    }

}
