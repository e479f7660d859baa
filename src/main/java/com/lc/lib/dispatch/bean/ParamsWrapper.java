/*
 * Immutable holder that pairs a protocol URL with the typed call parameters and an untyped
 * tracking payload; ActionBuried.buriedSuccess reads that payload and the URL.
 */
package com.lc.lib.dispatch.bean;

import com.lc.lib.dispatch.protocol.IProtocolUrl;

public class ParamsWrapper<T> {
    private final Object buriedInfo;
    private final T params;
    private final IProtocolUrl url;

    public ParamsWrapper(IProtocolUrl url, Object data, T params) {
        this.buriedInfo = data;
        this.params = params;
        this.url = url;
    }

    public Object getBuriedInfo() {
        return buriedInfo;
    }

    public T getParams() {
        return params;
    }

    public IProtocolUrl getUrl() {
        return url;
    }
}
