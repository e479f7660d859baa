/*
 * Response side of a civil API call. The result is parsed by the originating api's result parser,
 * either eagerly when the client calls parseData or lazily on the first getResult, and cached in
 * the result field. The request type set by the request tells callers whether the call went over
 * keep-alive.
 */
package com.lc.lib.http.civil;

import com.telberen.client.BaseLogger;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenClientEnvironment;
import com.lc.stl.http.IApi;
import com.lc.stl.http.IApiCost;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IResponse;
import com.lc.stl.http.IResult;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

import unnamed.ApiCostHelper;
import unnamed.ResponseCodeHelper;

public class LCCivilResponse<T> extends CivilApiResponse implements IResponse {
    public IRequest request;

    public IResult<T> result;
    public BaseLogger logger = TelberenClientEnvironment.getLogger();
    public int responseType;

    @Override
    public IApiCost apiCost() {
        return ApiCostHelper.apiCost(this);
    }

    @Override
    public int code() {
        return ResponseCodeHelper.code(this);
    }

    /**
     * Requires a non-null request.
     */
    public IApi getApi() {
        return request.getApi();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Always returns null; the data is read through getResult instead.
        return null;
    }

    /**
     * Parses on first use and caches the result. If parseData failed earlier, result is still
     * null, so parsing is retried here and any exception reaches the caller.
     */
    public IResult<T> getResult() {
        if (result == null) {
            result = request.getApi().getResultParser().parseResult(this, request);
        }
        return result;
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        try {
            result = request.getApi().getResultParser().parseResult(this, request);
        } catch (Exception e) {
            e.printStackTrace();
            logger.e("CivilApiResponse parse fail.");
        }
    }

    @Override
    public int requestType() {
        return responseType;
    }

    public void setRequestType(int requestType) {
        this.responseType = requestType;
    }

    public LCCivilResponse(IRequest request, Object object) {
        this.request = request;
    }

    public LCCivilResponse(IRequest request) {
        this.request = request;
    }
}
