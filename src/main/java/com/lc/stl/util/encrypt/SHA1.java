/*
 * Produces a raw 20-byte SHA-1 digest of a byte array through the static encrypt. It returns null
 * for null input, and also when getting or running the digest throws, after printing the stack
 * trace.
 */
package com.lc.stl.util.encrypt;

import java.security.MessageDigest;

public class SHA1 implements Encryptor, Decryptor {

    public static byte[] encrypt(byte[] data) {
        if (null == data) {
            return null;
        }

        try {
            MessageDigest mMessageDigest = MessageDigest.getInstance("SHA-1");
            mMessageDigest.update(data);
            return mMessageDigest.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String decrypt(String cipherText, String key, byte[] iv) {
        return null;
    }

    @Override
    public String encrypt(String plainText, String key) {
        return null;
    }

}
