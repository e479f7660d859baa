/*
 * Callback contract: supplies a request id and receives a request with its response.
 */
package com.lc.lib.http.report;

import com.lc.stl.http.IApiResponse;
import com.lc.stl.http.IRequest;

public interface IRequestReporter {
    String getRequestId();

    void onRequest(IRequest request, IApiResponse response);
}
