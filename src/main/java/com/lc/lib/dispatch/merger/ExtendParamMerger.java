/*
 * Merges the collected params into one JSON-object parameter, named extendParamKey, which is
 * "extendParam" unless given.
 */
package com.lc.lib.dispatch.merger;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.lc.btl.lf.helper.JsonHelper;

import java.util.HashMap;
import java.util.Map;

public class ExtendParamMerger extends BaseParamMerger {
    public final String extendParamKey;

    @NonNull
    @Override
    public String getMergerKey() {
        return extendParamKey;
    }

    @Override
    public Object merger(Object originParam) {

        // Set before any return, so the parser will not call merger(null) again for this key after
        // its loop.
        this.isMerger = true;
        // No collected params returns the input unchanged. A null input returns params as a JSON
        // string. A JSON string gets params laid on top, so collected values win on clashes:
        // {"a":1} with b=2 gives {"a":1,"b":2}. Non-JSON strings and other types come back
        // unchanged.
        if (params.isEmpty()) {
            return originParam;
        } else if (originParam == null) {
            return JsonHelper.toJSONString(this.params);
        } else if (originParam instanceof String) {
            String originParamStr = (String) originParam;
            if (JsonHelper.notJson(originParamStr)) {
                return originParamStr;
            }
            Map<String, Object> map = JsonHelper.fromJson(originParamStr, new TypeReference<HashMap<String, Object>>() {
            }.getType());
            map = (map == null ? new HashMap<>() : map);
            map.putAll(params);
            return JsonHelper.toJSONString(map);
        } else {
            return originParam;
        }
    }

    public ExtendParamMerger(@NonNull String extendParamKey) {
        this.extendParamKey = extendParamKey;
    }


    public ExtendParamMerger() {
        this.extendParamKey = "extendParam";
    }
}
