/*
 * Response object for DmsApiResponse that keeps its originating request and gets its result from
 * that request's api result parser. parse() runs the parser early, logs any exception and leaves
 * result null. getResult parses lazily when result is still null and lets exceptions propagate.
 */
package com.lc.lib.http.dms;

import com.telberen.client.BaseLogger;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenClientEnvironment;
import com.lc.lib.http.http.IRestResponse;
import com.lc.stl.http.IApi;
import com.lc.stl.http.IApiCost;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IResponse;
import com.lc.stl.http.IResult;

import java.io.IOException;
import java.io.InputStream;

public class LCDmsResponse<T> extends DmsApiResponse implements IResponse, IRestResponse {
    public BaseLogger logger = TelberenClientEnvironment.getLogger();
    public IRequest request;
    public IResult<T> result;
    /**
     * Defaults to 0 until setRequestType runs, which LCDmsRequest.createResponse calls with 0 for
     * keep-alive and -1 otherwise.
     */
    public int requestTypeCode;

    public LCDmsResponse(IRequest request, Object o) {
        this.request = request;
    }

    public LCDmsResponse(IRequest request) {
        this.request = request;
    }

    @Override
    public void parse() {
        try {
            // If parsing fails here, result stays null, so a later getResult parses again.
            this.result = request.getApi().getResultParser().parseResult(this, request);
        } catch (Exception e) {
            e.printStackTrace();
            logger.e("SaasApiResponse parse fail.");
        }
    }

    @Override
    public IApiCost apiCost() {
        return null;
    }

    public IApi getApi() {
        return this.request.getApi();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return null;
    }

    public IResult<T> getResult() {
        // The parse happens only on the first call, or after a failed parse(). Later calls return
        // the stored result.
        if (this.result == null) {
            this.result = request.getApi().getResultParser().parseResult(this, request);
        }
        return this.result;
    }

    @Override
    public int code() {
        return super.getCode();
    }

    @Override
    public int requestType() {
        return requestTypeCode;
    }

    public void setRequestType(int requestType) {
        requestTypeCode = requestType;
    }
}
