/*
 * Undoes URL percent-encoding while keeping literal '+' characters, which URLDecoder would
 * otherwise turn into spaces. Each decode is wrapped in escapePlus and unescapePlus around a
 * placeholder. decodeStr keeps decoding until it reaches an http(s) URL or the text stops
 * changing; singleDecodeStr does a single pass.
 */
package com.lc.lib.dispatch.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class URLCoderUtil {

    /**
     * 将+替换为占位符，避免URLDecoder把+解析为空格
     */
    public static String escapePlus(String text) {
        if (text.contains("+")) {
            // replaceAll takes a regex, so the plus must be escaped to match literally.
            text = text.replaceAll("\\+", "-;-");
        }
        return text;
    }

    public static String unescapePlus(String text) {
        return text.replaceAll("-;-", "+");
    }

    public static boolean isNormalUrl(String text){
        return !TextUtils.isEmpty(text) && (text.startsWith("http://") || text.startsWith("https://"));
    }

    public static String decodeStr(String text) throws UnsupportedEncodingException {
        String current = text;
        while (!isNormalUrl(current)) {
            current = escapePlus(current);
            try {
                String decoded = URLDecoder.decode(current, "utf-8");
                if (!current.equals(decoded)) {
                    current = decoded;
                } else {
                    break;
                }
            } catch (Exception e) {
                break;
            }
        }
        return unescapePlus(current);
    }

    public static String encodeStr(String value, String encoding) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, encoding);
    }

    //不是正常的url时的单层解码
    public static String singleDecodeStr(String value) {
        if(isNormalUrl(value)) {
            return value;
        } else {
            String text = escapePlus(value);
            try {
                text = URLDecoder.decode(text, "utf-8");
            } catch (Exception e) {
            }
            text = unescapePlus(text);
            return text;
        }
    }

}
