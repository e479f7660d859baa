/*
 * Wraps another IRequestReporter and delegates both of its calls to it.
 */
package com.lc.lib.http.report;

import com.lc.stl.http.IApiResponse;
import com.lc.stl.http.IRequest;

public class RequestReporterInner implements IRequestReporter {
    public final IRequestReporter reporter;

    public RequestReporterInner(IRequestReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public String getRequestId() {
        return reporter.getRequestId();
    }

    @Override
    public void onRequest(IRequest request, IApiResponse response) {
        // A null wrapped reporter turns onRequest into a no-op instead of failing.
        if (reporter != null)
            reporter.onRequest(request, response);
    }
}
