/*
 * Appends the collected params to a query string as key=value pairs. Its key is defaultKey, so the
 * parser hands it the whole raw parameter string before splitting.
 */
package com.lc.lib.dispatch.merger;

import androidx.annotation.NonNull;

import com.lc.lib.dispatch.util.URLCoderUtil;

import java.util.Map;
import java.util.Set;

/**
 * url追加参数
 */
public class UrlParamMerger extends BaseParamMerger {

    public static String buildUrl(@NonNull String originUrl, Map<String, Object> appendParams) {
        if (appendParams == null) {
            return originUrl;
        }
        StringBuilder sb = new StringBuilder("");
        Set<Map.Entry<String, Object>> set = appendParams.entrySet();
        for (Map.Entry<String, Object> entry : set) {
            try {
                // Only values are URL-encoded as UTF-8, with null sent as an empty string; keys go
                // in as they are. An entry whose encoding throws is skipped.
                sb.append(entry.getKey()).append("=").append(URLCoderUtil.encodeStr(entry.getValue() == null ? "" : entry.getValue().toString(), "utf-8")).append("&");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Drops the trailing &: {a:1,b:2} with origin x=0 yields x=0&a=1&b=2, with entry order
        // following the HashMap.
        int index = sb.lastIndexOf("&");
        if (index == sb.length() - 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return originUrl + "&" + sb.toString();
    }

    @NonNull
    @Override
    public String getMergerKey() {
        return defaultKey;
    }

    @Override
    public Object merger(Object originParam) {
        this.isMerger = true;
        // A null origin stays null, so the parser's later merger(null) pass stores null under this
        // key. With no collected params the origin is returned as is.
        if (originParam == null) {
            return null;
        }
        return !params.isEmpty() ? buildUrl(originParam.toString(), params) : originParam;
    }
}
