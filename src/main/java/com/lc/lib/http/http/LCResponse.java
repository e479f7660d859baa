/*
 * Turns a SaaS client response into the framework's response interfaces. The typed result comes
 * from the request's API result parser, either when parseData is invoked or lazily on the first
 * getResult. Codes and descriptions come from fields and helpers of the base response.
 */
package com.lc.lib.http.http;

import com.telberen.client.BaseLogger;
import com.telberen.client.TelberenClientEnvironment;
import com.telberen.client.SaasApiResponse;
import com.lc.stl.http.IApiCost;
import com.lc.stl.http.IApiResponse;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IResponse;
import com.lc.stl.http.IResult;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

import unnamed.ResponseCodeHelper;

public class LCResponse<T> extends SaasApiResponse implements IResponse, IApiResponse, IRestResponse {
    private BaseLogger logger = TelberenClientEnvironment.getLogger();
    public IResult<T> result;
    private IRequest request;
    private IApiCost apiCost;
    private int requestType;

    public LCResponse(IRequest request) {
        this.request = request;
    }


    /**
     * The params argument is ignored; only the request is kept.
     */
    public LCResponse(IRequest request, Object params) {
        this.request = request;
    }


    public IResult<T> getResult() {
        // If parseData failed or never ran, parsing is attempted here, and any exception from the
        // parser propagates to the caller.
        if (result == null) {
            result = request.getApi().getResultParser().parseResult(this, request);
        }
        return result;
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        try {
            // A failure is logged and leaves result unchanged, so a later getResult tries again.
            result = request.getApi().getResultParser().parseResult(this, request);
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.e("SaasApiResponse parse fail.");
        }
    }

    @Override
    public int code() {
        return ResponseCodeHelper.getCode(this);
    }

    @Override
    public int statusCode() {
        return this.getCode();
    }

    @Override
    public String desc() {
        return apiRetDesc;
    }

    @Override
    public String errorReminder() {
        return apiErrorReminder;
    }

    @Override
    public int apiCode() {
        return apiRetCode;
    }

    @Override
    public String getDateHeader() {
        // Returns the header name, not a date value.
        return "x-pcs-date";
    }

    @Override
    public String getApi() {
        return request.getApi().getApiName();
    }

    @Override
    public int requestType() {
        // Stays 0 unless setRequestType is called, as LCRequest.createResponse does.
        return this.requestType;
    }

    @Override
    public IApiCost apiCost() {
        return this.apiCost;
    }

    public void setApiCost(IApiCost apiCost) {
        this.apiCost = apiCost;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return null;
    }
}
