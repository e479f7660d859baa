/*
 * Mutable description of a protocol: the class that executes it, its method and module, a default
 * callback, and flags for decoding, posting to the main thread, login and parameter checks. Static
 * factories set the class and keys, and chained setters return the same instance to adjust the
 * rest. Instances sort by module, then by method.
 */
package com.lc.annotation.model;

public class ProtocolInfo implements Comparable<ProtocolInfo> {

    public Class<?> executeCls;
    public String method;
    public String defaultCallback;
    public String module;
    public boolean decodeEnable = true;//需不需要解析内容
    public boolean multiDecode = true;//需不需要多次解析
    public boolean postMain = true;//需不需要切换到主线程
    public boolean needLogin = false;//需不需要登录
    public boolean checkParam = false;//需不需要校验参数

    /**
     * Module stays null here, and compareTo calls module.compareTo, so call module(...) before
     * sorting or comparing such an instance.
     */
    public static ProtocolInfo buildProtocol(Class<?> cls, String method) {
        ProtocolInfo protocol = new ProtocolInfo();
        protocol.executeCls = cls;
        protocol.method = method;
        return protocol;
    }

    public static ProtocolInfo buildProtocol(Class<?> cls, String module, String method) {
        ProtocolInfo protocol = new ProtocolInfo();
        protocol.executeCls = cls;
        protocol.method = method;
        protocol.module = module;
        return protocol;
    }

    public String getDefaultCallback() {
        return defaultCallback;
    }

    public Class<?> getExecuteCls() {
        return executeCls;
    }

    public String getMethod() {
        return method;
    }

    public String getModule() {
        return module;
    }

    public boolean isCheckParam() {
        return checkParam;
    }

    public boolean isDecodeEnable() {
        return decodeEnable;
    }

    public boolean isMultiDecode() {
        return multiDecode;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public boolean isPostMain() {
        return postMain;
    }

    /**
     * Sets the default callback name and returns this, so it can follow buildProtocol in a chain.
     */
    public ProtocolInfo callback(String callback) {
        defaultCallback = callback;
        return this;
    }

    public ProtocolInfo module(String module) {
        this.module = module;
        return this;
    }

    public ProtocolInfo setCheckParam(boolean checkParam) {
        this.checkParam = checkParam;
        return this;
    }

    public ProtocolInfo setDecodeEnable(boolean decodeEnable) {
        this.decodeEnable = decodeEnable;
        return this;
    }

    public ProtocolInfo setMultiDecode(boolean multiDecode) {
        this.multiDecode = multiDecode;
        return this;
    }

    public ProtocolInfo setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
        return this;
    }

    public ProtocolInfo setPostMain(boolean postMain) {
        this.postMain = postMain;
        return this;
    }

    @Override
    public int compareTo(ProtocolInfo another) {
        // A null argument puts this instance first by returning -1.
        if (another == null) {
            return -1;
        }

        // Lexicographic order by module, then method: module "a" with method "z" comes before
        // module "b" with method "a". Module and method must be non-null on both sides.
        int moduleCompare = module.compareTo(another.module);
        if (moduleCompare == 0) {
            return method.compareTo(another.method);
        } else {
            return moduleCompare;
        }
    }
}
