/*
 * Request object for DmsApiRequest that either wraps an existing IRequest or is built from an IApi
 * and a parameter map. The map constructor reads keep-alive and host settings and works out a
 * timeout from the service and timeout entries. build() sends the parameters through the api's
 * param builder and serializes them to JSON for a POST. createResponse returns an LCDmsResponse
 * whose request type is 0 when keepAlive is on and -1 otherwise. The getters prefer the wrapped
 * request's values where one exists.
 */
package com.lc.lib.http.dms;

import android.text.TextUtils;

import com.telberen.client.DmsApiRequest;
import com.lc.lib.dispatch.util.JsonHelper;
import com.lc.lib.http.http.ILCRequest;
import com.lc.lib.http.http.IRestRequest;
import com.lc.lib.iot.IOTIdentifyManager;
import com.lc.stl.http.IApi;
import com.lc.stl.http.IApiCost;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.ParamType;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiCostHelper;

public class LCDmsRequest extends DmsApiRequest implements ILCRequest, IRestRequest {
    public IRequest request;
    public IApi api;
    public Map<String, Object> params;
    public String mqttHost, longLinkHost;
    public boolean keepAlive = false;
    /**
     * Starts at 10000 ms; createTimeOut may set 45000 or a larger timeout parameter.
     */
    public int timeoutMillis = 10000;

    /**
     * Stays -1 until setRequestType is called.
     */
    public int requestTypeCode = -1;

    public LCDmsRequest() {

    }

    public LCDmsRequest(IRequest request) {
        this.request = request;
        this.api = request.getApi();
    }

    /**
     * Keep-alive and timeout processing run only in this constructor, not for the wrapped-request
     * or no-argument forms.
     */
    public LCDmsRequest(IApi api, Map<String, Object> params) {
        this.api = api;
        this.params = params;
        if (params == null) {
            params = new HashMap<>();
        }
        keepAliveParamProcess(params);
        createTimeOut(params);
    }

    /**
     * The (String) casts throw ClassCastException if productId or deviceId hold non-String values.
     */
    private void createTimeOut(Map<String, Object> params) {
        String productId = "", deviceId = "";
        if (params.containsKey("productId")) {
            productId = (String) params.get("productId");
            deviceId = (String) params.get("deviceId");
        }
        boolean deviceService = false;
        if (params.containsKey("service")) {
            // deviceService holds the negated result. A service value that does not parse as an int
            // throws NumberFormatException out of the constructor.
            deviceService = !IOTIdentifyManager.getInstance().isPlatformFun(productId, deviceId, Integer.parseInt(params.get("service") + ""));
            // Example: service "3", isPlatformFun returns false, and ParamType.iot give 45000,
            // while any other case gives 10000.
            if (deviceService && api.getParamType() == ParamType.iot) {
                timeoutMillis = 45000;
            } else {
                timeoutMillis = 10000;
            }
        }
        // A timeout entry can only raise the value. For example, "60000" over 45000 gives 60000,
        // and "5000" leaves 45000. A value that does not parse, or a null one, is printed and
        // ignored.
        if (params.containsKey("timeout")) {
            try {
                long timeout = Long.parseLong(params.get("timeout").toString());
                if (timeout > timeoutMillis) {
                    timeoutMillis = (int) timeout;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public IApiCost apiCost() {
        return ApiCostHelper.apiCost(this);
    }

    @Override
    public boolean build() {
        // An empty result gets a placeholder entry "_nouse" = 0, so the JSON body is never an
        // empty object.
        Map<String, Object> newParams = api.getParamBuilder().buildParams(getParams());
        if (newParams.isEmpty()) {
            newParams.put("_nouse", 0);
        }
        return buildDmsApi("POST", JsonHelper.toJSONString(newParams));
    }

    @Override
    public String getDefaultParams() {
        return this.request != null ? this.request.getDefaultParams() : null;
    }

    @Override
    public Map<String, Object> getParams() {
        // The order is the own map first, then the wrapped request's map, then a new empty map
        // made on each call.
        return params != null ? params : request != null ? request.getParams() : new HashMap<>();
    }

    @Override
    public Map<String, String> getHeaders() {
        return this.request != null ? this.request.getHeaders() : null;
    }

    @Override
    public boolean enableCache() {
        return this.request != null && request.enableCache();
    }

    @Override
    public LCDmsResponse<?> createResponse() {
        LCDmsResponse<?> response = new LCDmsResponse<>(this, this.params);
        response.setRequestType(this.keepAlive ? 0 : -1);
        return response;
    }

    @Override
    public int requestType() {
        return requestTypeCode;
    }

    @Override
    public void setRequestType(int requestType) {
        requestTypeCode = requestType;
    }

    @Override
    public IApi getApi() {
        // The wrapped request's api wins whenever it is non-null, and the api stored at
        // construction is the fallback.
        if (request != null && request.getApi() != null) {
            return request.getApi();
        }
        return api;
    }

    private void keepAliveParamProcess(Map<String, Object> params) {
        Object keepAliveParam = params.get("keepAlive");
        // True only when the value's string form equals "true" ignoring case, for example
        // Boolean.TRUE or "TRUE". A missing host or mqttHost becomes "".
        keepAlive = keepAliveParam != null && "true".equalsIgnoreCase(keepAliveParam.toString());
        this.longLinkHost = params.get("host") == null ? "" : params.get("host").toString();
        this.mqttHost = params.get("mqttHost") == null ? "" : (String) params.get("mqttHost");
        if (keepAlive) {
            setKeepAlive(1);
        }
    }

    @Override
    public boolean needKeepAlive() {
        // Keep-alive also needs a non-empty host, so keepAlive with no host entry gives false.
        return keepAlive && !TextUtils.isEmpty(this.longLinkHost);
    }

    @Override
    public String getLongLinkHost() {
        return this.longLinkHost;
    }

    @Override
    public String getMQTTHost() {
        return this.mqttHost;
    }

    @Override
    public String getRequestId() {
        return null;
    }

    @Override
    public int timeout() {
        int timeoutMillis = this.timeoutMillis;
        if (this.request != null) {
            int requestTimeout = request.timeout();
            // For example, own 45000 and wrapped 10000 give 45000. setTimeout can lower the own
            // value, but the wrapped request's timeout still sets a floor.
            timeoutMillis = Math.max(requestTimeout, timeoutMillis);
        }
        return timeoutMillis;
    }

    @Override
    public IRequest setTimeout(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public static LCDmsRequest instance(IApi api, Object params) {
        // The raw params object is turned into a map by the api's param builder before the
        // constructor sees it.
        return new LCDmsRequest(api, api.getParamBuilder().buildParams(params));
    }


    public static LCDmsRequest instance(IRequest request) {
        return new LCDmsRequest(request);
    }

    public static LCDmsRequest instance() {
        return new LCDmsRequest();
    }
}
