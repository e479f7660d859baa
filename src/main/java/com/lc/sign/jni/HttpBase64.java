package com.lc.sign.jni;

/**
 * Standard Base64 (RFC 4648, with padding, no line breaks) of the signing headers.
 */
public class HttpBase64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
