/*
 * Wraps the first argument, unchanged, under the key "key_stream". Extra arguments are only
 * logged, and null or empty arguments return null.
 */
package com.lc.lib.http.builder;

import com.lc.stl.StlLog;
import com.lc.stl.http.IParamBuilder;

import java.util.HashMap;
import java.util.Map;

public class StreamParamBuilder implements IParamBuilder {
    @Override
    public Map<String, Object> buildParams(Object... params) {
        if (params != null && params.length > 0) {
            Map<String, Object> paramsMap = null;
            try {
                Object param = params[0];
                paramsMap = new HashMap<>();
                paramsMap.put("key_stream", param);
            } catch (Exception e) {
                StlLog.network.e(e);
            }
            // Only the first argument is carried, so any further arguments are dropped after this
            // log line.
            if (params.length > 1) {
                StlLog.network.e("there is some param lost");
            }
            return paramsMap;
        }
        return null;
    }
}
