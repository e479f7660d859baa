package com.lc.stl.util.encrypt;

public interface Encryptor {
    String encrypt(String plainText, String key);
}
