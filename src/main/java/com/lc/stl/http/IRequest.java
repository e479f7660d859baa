/*
 * Read side of a request: api, headers, params, id and timeout, plus a cache flag and a chainable
 * timeout setter.
 */
package com.lc.stl.http;

import java.util.Map;

public interface IRequest extends IRequestWatcher {

    IApi getApi();

    String getDefaultParams();

    Map<String, String> getHeaders();

    Map<String, Object> getParams();

    String getRequestId();

    void setRequestType(int requestType);

    IRequest setTimeout(int milliSeconds);

    int timeout();

    boolean enableCache();
}
