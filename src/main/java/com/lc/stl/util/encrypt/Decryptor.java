package com.lc.stl.util.encrypt;

public interface Decryptor {
    String decrypt(String cipherText, String key, byte[] iv);
}
