/*
 * URL-encodes and decodes strings while using temporary marker sequences to protect plus signs and
 * spaces from URLDecoder and URLEncoder.
 */
package com.lc.stl.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class URLCoderUtil {
    
    /**
     * 把字符串中的+号替换成特殊符号，
     * 因为URLDecoder.decode()方法会把+改为空格
     */
    public static String encodePlus(String str) {
        if (str.contains("+")) {
            // replaceAll takes a regex, so the plus must be escaped.
            return str.replaceAll("\\+", "-;-");
        }
        return str;
    }
    
    /**
     * 把之前替换成-;-的字符串转往回+
     */
    public static String decodePlus(String str) {
        // Any literal "-;-" already in the input also comes back as "+".
        return str.replaceAll("-;-", "+");
    }
    
    /**
     * 循环URL解码，直到结果不再变化或已是http(s)地址
     */
    public static String decodeStr(String str) throws UnsupportedEncodingException {
        while (!isNormalUrl(str)) {
            String plusEncoded = encodePlus(str);
            try {
                String decoded = URLDecoder.decode(plusEncoded, "utf-8");
                if (!plusEncoded.equals(decoded)) {
                    str = decoded;
                } else {
                    break;
                }
            } catch (Exception e) {
                break;
            }
        }
        str = decodePlus(str);
        return str;
    }
    
    /**
     * encode时保留空格：先把空格替换成特殊符号，编码后再还原
     */
    public static String encodeFilterSpace(String str) {
        try {
            // URLEncoder leaves '-' and '_' unchanged, so the marker survives encoding and turns
            // back into spaces: "a b+c" becomes "a b%2Bc". A literal "-_-" in the input also ends
            // up as a space.
            str = URLEncoder.encode(str.replaceAll(" ", "-_-"), "utf-8");
            str = str.replaceAll("-_-", " ");
        } catch (UnsupportedEncodingException e) {
        }
    
        return str;
    }
    
    public static String encodeStr(String str, String code) throws UnsupportedEncodingException {
        return URLEncoder.encode(str, code);
    }
    
    public static boolean isNormalUrl(String url) {
        // Null or empty gives false; the prefix check is case-sensitive.
        return (!TextUtils.isEmpty(url))
                && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
