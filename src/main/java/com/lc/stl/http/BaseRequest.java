/*
 * Plain IRequest that stores the api, headers, params, default params, request id and timeout set
 * on it and returns them as stored. Request type and api cost are not kept here but are worked out
 * by helper classes from the request itself. Caching is always off.
 */
package com.lc.stl.http;

import java.util.Map;

import unnamed.ApiCostHelper;
import unnamed.RequestTypeHelper;

public class BaseRequest implements IRequest {
    protected String defaultParams;
    protected Map<String, String> headers;
    protected IApi api;
    protected Map<String, Object> params;
    /**
     * Timeout in milliseconds; 10000 is 10 seconds, used until setTimeout changes it.
     */
    protected int timeout = 10000;
    protected String requestId = null;

    public BaseRequest(IApi api) {
        this.api = api;
    }

    @Override
    public boolean enableCache() {
        return false;
    }

    @Override
    public IApiCost apiCost() {
        return ApiCostHelper.createApiCost(this);
    }

    @Override
    public IApi getApi() {
        return api;
    }

    @Override
    public String getDefaultParams() {
        return defaultParams;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public int requestType() {
        // Nothing is stored for the type; each call asks the helper again, using this request.
        return ApiCostHelper.resolveRequestType(this);
    }

    public void setApi(IApi api) {
        this.api = api;
    }

    public void setDefaultParams(String defaultParams) {
        this.defaultParams = defaultParams;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public void setRequestType(int requestType) {
        // No field is written here; the value goes to a helper, so what requestType returns
        // afterwards depends on that helper.
        RequestTypeHelper.applyRequestType(this, requestType);
    }

    @Override
    public IRequest setTimeout(int milliSeconds) {
        this.timeout = milliSeconds;
        // Returns this so calls can be chained, as in setTimeout(5000).timeout() giving 5000.
        return this;
    }

    @Override
    public int timeout() {
        return timeout;
    }
}
