/*
 * Produces a raw 32-byte SHA-256 digest of a byte array. Null input, or any exception while
 * digesting, gives null instead.
 */
package com.lc.stl.util.encrypt;

import java.security.MessageDigest;

public class SHA256 {

    public static byte[] encrypt(byte[] data) {
        if (null == data) {
            return null;
        }

        try {
            MessageDigest mMessageDigest = MessageDigest.getInstance("SHA-256");
            mMessageDigest.update(data);
            return mMessageDigest.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
