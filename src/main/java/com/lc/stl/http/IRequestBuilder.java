/*
 * Fluent builder where each setter returns the builder so calls chain, and build produces the
 * IRequest.
 */
package com.lc.stl.http;

import java.util.Map;

public interface IRequestBuilder {
    IRequestBuilder setDefaultParams(String Default);

    IRequestBuilder setHeaders(Map<String, String> headers);

    IRequestBuilder setParams(Object params);

    IRequestBuilder setRequestId(String requestId);

    IRequestBuilder setTimeout(int milliSeconds);

    IRequest build();
}
