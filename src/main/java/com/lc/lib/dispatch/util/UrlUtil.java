/*
 * Splits dispatch URLs into their parts. buildUriBean turns a scheme-prefixed URL into a UriBean
 * of group, action and query. buildUrl appends encoded query parameters, and parseMap reads the
 * query back into an ordered map, decoding with a similar '+'-preserving placeholder.
 */
package com.lc.lib.dispatch.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lc.lib.dispatch.DispatchLog;
import com.lc.lib.dispatch.bean.UriBean;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlUtil {

    /**
     * 解析url生成UriBean
     */
    public static UriBean buildUriBean(String url, String scheme) {
        if (!url.startsWith(scheme)) return null;
        String group = null;
        String action = null;
        //host部分
        String host = null;
        //query部分
        String query = null;
        //以?分隔出host和query
        int index = url.indexOf("?");
        if (index != -1) {
            host = url.substring(scheme.length(), index);
            query = url.substring(index + 1);
        } else {
            host = url.substring(scheme.length());
        }
        // Limit 2 splits at the first slash only, so 'a/b/c' gives group 'a' and action 'b/c'.
        String[] array = host.split("/", 2);
        if (array.length >= 2) {
            group = array[0];
            action = array[1];
        } else {
            action = array[0];
        }
        //处理路径
        if (TextUtils.isEmpty(action)) {
            DispatchLog.instance.e("this action is not support (url= %s )", url);
            return null;
        }
        return UriBean.newUriBean(group, action, query);
    }

    public static String buildUrl(@NonNull String url, Map<String, String> map) {
        if (map == null) return url;
        final StringBuilder builder = new StringBuilder("");
        // Keys are appended as they are and only values are encoded, with null values sent as
        // empty. An encoding failure drops just that entry.
        for (Map.Entry<String, String> attr : map.entrySet()) {
            try {
                builder.append(attr.getKey()).append("=")
                        .append(URLCoderUtil.encodeStr(attr.getValue() == null ? "" : attr.getValue(), "utf-8"))
                        .append("&");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(builder.length() > 0 && builder.lastIndexOf("&") == (builder.length()-1)){
            builder.deleteCharAt(builder.length()-1);
        }
        if(url.contains("?")){
            url = url + "&" +  builder.toString();
        }else{
            url = url + "?" +  builder.toString();
        }
        return url;
    }

    public static boolean isNormalUrl(String url){
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static HashMap<String, String> parseMap(String url) {
        // LinkedHashMap keeps the query order; a repeated key keeps its last value.
        HashMap<String, String> map = new LinkedHashMap<String, String>();
        String realUrl = url;
        try {
            realUrl = realUrl.replaceAll("\\+", "_-_");  //临时将+替换为其它字符(因为URLDecoder会将+解析为空格)
            // The one-argument decode uses the platform default charset.
            try {
                //需要进行urldecode
                realUrl = URLDecoder.decode(realUrl);
            } catch (Exception e) {
            }
            realUrl = realUrl.replaceAll("_-_", "\\+"); //将临时的占位字符替换为原先的+
            String[] array = realUrl.split("\\?", 2);
            if (array.length >= 2) {
                String[] items = array[1].split("&");
                for (String item : items) {
                    // Splitting on the first '=' keeps any later '=' inside the value, and a bare
                    // key maps to an empty string. Example: '?a=1&b' gives {a=1, b=''}.
                    String[] kv = item.split("=", 2);
                    if (kv.length >= 1) {
                        map.put(kv[0], (kv.length >= 2 ? kv[1] : ""));
                    }
                }
            }
        } catch (Exception e) {
        }
        // Any failure, such as a null url, returns the entries gathered so far, which may be none.
        return map;
    }

}
