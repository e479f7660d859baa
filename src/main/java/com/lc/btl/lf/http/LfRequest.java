/*
 * Carries one call's data to the network layer: its IApi, raw params, headers, timeout, cache
 * flag, request id and type. Params are kept as a single object and turned into a map lazily by
 * getParams, through the request's param builder or else the shared LfParamBuilder. That map is
 * then cached. The nested Builder makes the instance through makeInstance and copies the api's
 * param builder and cache setting into it. Its fluent setters fill the remaining fields until
 * build returns that same object.
 */
package com.lc.btl.lf.http;

import com.lc.stl.StlLog;
import com.lc.stl.http.IApi;
import com.lc.stl.http.IApiCost;
import com.lc.stl.http.IParamBuilder;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IRequestBuilder;
import com.lc.stl.http.ParamType;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiCostHelper;

public class LfRequest implements IRequest {
    protected IApi api;

    protected String defaultParams;
    /**
     * 引起本次请求的param集
     * params和buildParams只能使用一个,params获取的时候通过:paramBuilder组装成buildParams
     * api构建的时候设定各自定义参数构建方案;或者请求构建方自己提供param的构建方案
     */
    protected Object params;
    /**
     * Cache for getParams; once it is non-null, later setParams calls no longer change what
     * getParams returns.
     */
    protected Map<String, Object> buildParams;
    protected IParamBuilder paramBuilder;

    protected Map<String, String> headers;
    /**
     * The default is 10 * 1000 = 10000, and Builder.setTimeout replaces it only with values above
     * 5000.
     */
    protected int timeout = 10 * 1000;

    protected boolean enableCache;

    /**
     * Stays -1 until setRequestType is called.
     */
    protected int requestType = -1;

    protected String requestId = null;

    @Override
    public IApiCost apiCost() {
        return ApiCostHelper.apiCost(this);
    }

    @Override
    public boolean enableCache() {
        return enableCache;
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

    public IParamBuilder getParamBuilder() {
        return paramBuilder;
    }

    @Override
    public Map<String, Object> getParams() {
        // The map is built on the first call only and reused afterwards. With the default builder,
        // null params give an empty map.
        if (null == buildParams) {
            if (null != paramBuilder) {
                buildParams = paramBuilder.buildParams(params);
            } else {
                buildParams = LfParamBuilder.instance().buildParams(params);
            }
        }
        return buildParams;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    @Override
    public int requestType() {
        return requestType;
    }

    public void setApi(IApi api) {
        this.api = api;
    }

    public void setDefaultParams(String defaultParams) {
        this.defaultParams = defaultParams;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setParamBuilder(IParamBuilder paramBuilder) {
        this.paramBuilder = paramBuilder;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    @Override
    public IRequest setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    @Override
    public int timeout() {
        return timeout;
    }

    public static abstract class Builder<T extends LfRequest> implements IRequestBuilder {
        public T request;

        /**
         * makeInstance runs inside this constructor, before a subclass's own fields are
         * initialised, so an override must not depend on them.
         */
        public Builder(IApi api) {
            request = makeInstance();
            request.setApi(api);
            request.setParamBuilder(api.getParamBuilder());

            // The file param type always turns caching off, whatever api.enableCache() says.
            if (api.getParamType() == ParamType.file) {
                request.setEnableCache(false);
            } else {
                request.setEnableCache(api.enableCache());
            }
        }

        public abstract T makeInstance();

        /**
         * getParams builds the map first if needed, and the new entry goes into that cached map.
         * setParams then stores the same map as the raw params. An exception from put, for example
         * from a map that rejects changes, is logged and the entry is dropped.
         */
        public Builder addParam(String name, Object value) {
            Map<String, Object> params = request.getParams();
            if (null == params) {
                params = new HashMap<>();
            }
            try {
                params.put(name, value);
            } catch (Exception e) {
                StlLog.network.e(e);
            }
            request.setParams(params);
            return this;
        }

        public Builder addParams(Map<String, Object> extraParams) {
            // The extra entries go into the cached map returned by getParams, so they appear in
            // later getParams calls without a setParams.
            Map<String, Object> params = request.getParams();
            if (null == params) {
                params = new HashMap<>();
            }
            // extraParams must not be null, because putAll throws on null.
            params.putAll(extraParams);
            return this;
        }

        @Override
        public IRequest build() {
            return request;
        }


        @Override
        public IRequestBuilder setDefaultParams(String params) {
            request.setDefaultParams(params);
            return this;
        }

        /**
         * enableCache must not be null because it is unboxed for the request's boolean setter.
         * Called after construction, it overrides the cache choice made there, including the
         * switch-off for the file param type.
         */
        public Builder setEnableCache(Boolean enableCache) {
            request.setEnableCache(enableCache);
            return this;
        }

        @Override
        public IRequestBuilder setHeaders(Map<String, String> headers) {
            request.setHeaders(headers);
            return this;
        }

        public Builder setParamBuilder(IParamBuilder paramBuilder) {
            request.setParamBuilder(paramBuilder);
            return this;
        }

        @Override
        public IRequestBuilder setParams(Object params) {
            request.setParams(params);
            return this;
        }

        @Override
        public Builder setRequestId(String requestId) {
            request.setRequestId(requestId);
            return this;
        }

        @Override
        public Builder setTimeout(int timeout) {
            // Values of 5000 or less are ignored and the current timeout stays. For example, 3000
            // keeps 10000, while 8000 replaces it.
            if (timeout > 5000) {
                request.setTimeout(timeout);
            }
            return this;
        }

    }
}
