package com.telberen.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Digests, nonces and text cutting for the request signers.
 */
public class Utils {
    private static final String RANGE = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
    private static final SecureRandom random = new SecureRandom();

    private static byte[] md5(String val) {
        try {
            return MessageDigest.getInstance("MD5").digest(val.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lower-case hex MD5 of the text (32 characters).
     */
    public static String md5hex(String val) {
        StringBuilder sb = new StringBuilder();
        for (byte b : md5(val)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Base64 of the raw MD5 of the text, as Content-MD5 carries it.
     */
    public static String base64Md5(String val) {
        return Base64.encode(md5(val));
    }

    /**
     * length random letters and digits.
     */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANGE.charAt(random.nextInt(RANGE.length())));
        }
        return sb.toString();
    }

    /**
     * The text between the first left and the next right after it, or null when either is
     * absent.
     */
    public static String getSubString(String text, String left, String right) {
        if (text == null) {
            return null;
        }
        int start = text.indexOf(left);
        if (start < 0) {
            return null;
        }
        start += left.length();
        int end = text.indexOf(right, start);
        return end < 0 ? null : text.substring(start, end);
    }
}
