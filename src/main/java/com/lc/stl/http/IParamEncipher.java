package com.lc.stl.http;

public interface IParamEncipher {
    /**
     * encrypt param
     *
     * @param params params
     * @return ciphed params
     */
    String encrypt(String params);
}
