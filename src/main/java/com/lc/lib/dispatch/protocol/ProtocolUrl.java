/*
 * Immutable module/method address whose equal hands this instance and the URL to
 * ProtocolUrlMatcher.
 */
package com.lc.lib.dispatch.protocol;

import androidx.annotation.NonNull;

import unnamed.ProtocolUrlMatcher;

public class ProtocolUrl implements IProtocolUrl {
    public final String methodName;
    public final String moduleName;

    /**
     * Arguments are taken module first, then method, though the fields are declared method first.
     */
    public ProtocolUrl(@NonNull String moduleName, @NonNull String name) {
        this.methodName = name;
        this.moduleName = moduleName;
    }

    @Override
    public boolean equal(String url) {
        return ProtocolUrlMatcher.matches(this, url);
    }

    @Override
    public String method() {
        return this.methodName;
    }

    @Override
    public String module() {
        return this.moduleName;
    }
}
