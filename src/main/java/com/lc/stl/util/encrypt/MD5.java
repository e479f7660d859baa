/*
 * Computes MD5, SHA-1 and HMAC-SHA1 digests of strings, byte arrays and files, and turns them into
 * hex text, mostly through bytesToHex and the HEX_DIGITS table. The variants differ in charset,
 * letter case and what they return on failure. encode returns null for empty input. The encrypt
 * overloads, sha1 and hmacSha1 return an empty string when an exception is caught, and getMD5
 * returns null. encryptPsk chains two lower-case MD5 passes with Base64, and noNeedMd5 decides
 * whether a checksum comparison can be skipped.
 */
package com.lc.stl.util.encrypt;

import android.text.TextUtils;
import android.util.Base64;

import com.lc.stl.util.IOUtil;
import com.lc.stl.util.lang.Charsets;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * MD5 及相关摘要工具
 */
public abstract class MD5 {

    /**
     * A lower-case table indexed by a nibble from 0 to 15, so bytesToHex always emits lower-case
     * hex.
     */
    public static final byte[] HEX_DIGITS = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Keeps hex characters 8 to 23 of the 32-character digest, which covers digest bytes 4 to 11.
     * The input is encoded with the platform default charset, and a null string throws from
     * getBytes.
     */
    public static String MD5_16(String string) {
        StringBuffer sb = new StringBuffer("");
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(string.getBytes());
            byte[] b = md5.digest();
            int i;
            sb = new StringBuffer("");
            for (int offset = 0, bufferLen = b.length; offset < bufferLen; offset++) {
                i = b[offset];
                // Bytes are signed, so adding 256 maps -1 to 255 ("ff"). Values below 16 get a
                // leading zero so each byte gives exactly two characters, for example 5 becomes
                // "05".
                if (i < 0)
                    i += 256;
                if (i < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(i));
            }
        } catch (NoSuchAlgorithmException e) {
            System.out.println(e);
            return "";
        }
        return sb.toString().substring(8, 24);
    }

    public static String bytesToHex(byte[] bytes) {
        byte[] buf = new byte[bytes.length * 2];

        // 利用位运算进行转换
        int a = 0;
        for (byte b : bytes) {
            // The shift keeps the sign and the mask drops it. For 0xAB (-85), -85 >> 4 is -6, and
            // -6 & 0xf is 10, which gives 'a'. Then -85 & 0xf is 11, which gives 'b'.
            buf[a++] = HEX_DIGITS[b >> 4 & 0xf];
            buf[a++] = HEX_DIGITS[b & 0xf];
        }
        return new String(buf);
    }

    public static String bytesToHexString(byte[] md) {
        return bytesToHex(md);
    }

    /**
     * MD5 摘要，返回大写十六进制字符串；输入为空时返回 null
     */
    public static String encode(String data) {

        if (TextUtils.isEmpty(data)) {
            return null;
        }
        String md5 = null;
        try {
            MessageDigest mMessageDigest = MessageDigest.getInstance("MD5");
            // Uses the default charset, while encrypt(String) forces UTF-8, so non-ASCII input can
            // hash differently where the default differs.
            mMessageDigest.update(data.getBytes());
            md5 = bytesToHex(mMessageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (md5 != null) {
            md5 = md5.toUpperCase();
        }
        return md5;
    }

    /**
     * MD5 摘要，返回原始字节；输入为空时返回 null
     */
    public static byte[] encode2byte(String data) {

        if (TextUtils.isEmpty(data)) {
            return null;
        }

        byte[] md5 = null;
        try {
            MessageDigest mMessageDigest = MessageDigest.getInstance("MD5");
            mMessageDigest.update(data.getBytes());
            md5 = mMessageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * Unlike encode(String), there is no empty-input check and the hex stays lower case.
     */
    public static String encode(byte[] data) {
        String md5 = null;
        try {
            MessageDigest mMessageDigest = MessageDigest.getInstance("MD5");
            mMessageDigest.update(data);
            md5 = bytesToHex(mMessageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * Null or empty input comes back as null, because encode returns null for it.
     */
    public static String encodeToLowerCase(String data) {
        String md5 = encode(data);
        if (TextUtils.isEmpty(md5)) {
            return md5;
        } else {
            return md5.toLowerCase();
        }
    }

    public static String encrypt(String source) {
        try {
            MessageDigest mdigest = MessageDigest.getInstance("MD5");
            // Any failure, a null source included, becomes an empty string instead of null.
            mdigest.update(source.getBytes(Charsets.UTF_8));
            return bytesToHexString(mdigest.digest());
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * MD5 摘要，返回小写十六进制字符串；出错时返回空串
     */
    public static String encrypt(byte[] source) {
        try {
            MessageDigest mdigest = MessageDigest.getInstance("MD5");
            mdigest.update(source);

            return bytesToHexString(mdigest.digest());
        } catch (Exception ignored) {

        }

        return "";
    }


    /**
     * Streams the file in 10240-byte chunks so memory use stays fixed. A missing or unreadable
     * file gives an empty string, and the stream always reaches IOUtil.close.
     */
    public static String encrypt(File file) {
        InputStream in = null;
        try {
            MessageDigest mdigest = MessageDigest.getInstance("MD5");

            int len;

            in = new FileInputStream(file);
            byte[] buffer = new byte[10240];
            while ((len = in.read(buffer)) != -1) {
                mdigest.update(buffer, 0, len);
            }

            return bytesToHexString(mdigest.digest());
        } catch (Exception e) {
        } finally {
            IOUtil.close(in);
        }

        return "";
    }

    /**
     * Gives the same digest as encrypt(File), but returns null on failure, so callers must check
     * for null.
     */
    public static String getMD5(File file) {
        FileInputStream fis = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            fis = new FileInputStream(file);
            byte[] buffer = new byte[2048];
            int length = -1;
            while ((length = fis.read(buffer)) != -1) {
                md.update(buffer, 0, length);
            }
            String md5 = bytesToHex(md.digest());
            return md5;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*
     * 是否无需进行MD5的校验
     */
    public static boolean noNeedMd5(String a, String b) {
        // || binds tighter than ?:, so the result is true when the strings are equal or when a is
        // null or empty. For example, a = "" with b = "abc" gives true.
        return TextUtils.equals(a, b) || TextUtils.isEmpty(a) ? true : false;
    }


    /*
     * HMAC SHA-1
     */
    public static String hmacSha1(String valueToDigest, String key) {
        // The key is encoded outside the try, so a null key, or an empty one that SecretKeySpec
        // rejects, throws to the caller.
        SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(Charsets.UTF_8),
                "HmacSHA1");
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            mac.update(valueToDigest.getBytes(Charsets.UTF_8));
            byte[] rawHmac = mac.doFinal();
            return bytesToHexString(rawHmac);
        } catch (Exception e) {
        }

        return "";
    }


    // 对 key 做 MD5，加 "HS:" 前缀后再做一次 MD5，拼接固定后缀后做 Base64 编码，取前 16 个字符
    public static String encryptPsk(String key) {
        // A null or empty key makes the inner call return null, which format renders as "null", so
        // the outer digest is taken of "HS:null".
        String newStr = String.format("%s%s", encodeToLowerCase(String.format("HS:%s", encodeToLowerCase(key))), "PSK_SALT_PLACEHOLDER");
        // The inner hex alone is 32 characters, so the Base64 text is at least 44 characters and
        // substring(0, 16) stays in range.
        String str = Base64.encodeToString(newStr.getBytes(), Base64.DEFAULT);
        return str.substring(0, 16);
    }

    public static String sha1(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // Gives 40 lower-case hex characters; null input or any failure gives an empty string.
            byte[] hash = digest.digest(input.getBytes(Charsets.UTF_8));
            return bytesToHexString(hash);
        } catch (Exception e) {
        }

        return "";
    }
}
