/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as lowercase hex, two
 * characters per byte, or an empty string if the algorithm or encoding is unavailable.
 */
package com.lc.base.helper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SafetyHelper {


    public static String getMD5(String val) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(val.getBytes("UTF-8"));
            byte[] digest = md5.digest();
            StringBuffer sb = new StringBuffer();
            for (byte bit : digest) {
                // Masking makes the byte unsigned, so -1 becomes 255 ("ff"); values below 16, such
                // as 10, give one hex digit and get a leading zero ("0a").
                int unsigned = bit & 0xff;
                if (Integer.toHexString(unsigned).length() == 1) {
                    sb.append("0").append(Integer.toHexString(unsigned));
                } else {
                    sb.append(Integer.toHexString(unsigned));
                }
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
        }
        return "";
    }
}
