/*
 * Protocol address: a module and method pair that can be matched against a URL string.
 */
package com.lc.lib.dispatch.protocol;

/**
 * 协议地址
 */
public interface IProtocolUrl {

    /**
     * 模块
     */
    String module();


    /**
     * 方法
     */
    String method();

    boolean equal(String url);
}
