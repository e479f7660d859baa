package com.lc.stl.util.encrypt;

/**
 * Standard Base64 (RFC 4648) without line breaks.
 */
public final class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}
