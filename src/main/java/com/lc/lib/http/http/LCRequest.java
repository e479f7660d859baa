/*
 * Adapts a framework request into the SaaS client's request form. It either wraps an IRequest and
 * delegates params, headers, API, cache flag and request id to it, or, through the deprecated
 * factory, holds an API and a parameter map. In the second case, keep-alive, host and timeout
 * settings are parsed from the map at construction. build serializes the parameters to JSON for
 * the SaaS call, and createResponse produces the matching LCResponse.
 */
package com.lc.lib.http.http;

import android.text.TextUtils;

import com.telberen.client.SaasApiRequest;
import com.lc.lib.dispatch.util.JsonHelper;
import com.lc.lib.iot.IOTIdentifyManager;
import com.lc.stl.http.IApi;
import com.lc.stl.http.IApiCost;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.ParamType;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiCostHelper;

public class LCRequest extends SaasApiRequest implements ILCRequest, IRestRequest {
    private IApi api;
    private Map<String, Object> param;
    private IRequest request;
    private String host;
    private String mqttHost;
    private boolean keepAlive = false;
    private int timeOut = 10 * 1000;
    private int requestType = -1;
    private String requestId;

    /**
     * Base timeout is 10 s, or 45 s for an iot-typed API whose numeric service is not a platform
     * function for the given product and device; a numeric timeout parameter can only raise it.
     * Example: base 10000 with timeout "60000" gives 60000, while "5000" leaves 10000. productId
     * and deviceId must be strings and service must parse as an int, or the exception escapes the
     * constructor.
     */
    private void createTimeOut(Map<String, Object> params) {
        String pid = "";
        String did = "";
        if (params.containsKey("productId")) {
            pid = (String) params.get("productId");
            did = (String) params.get("deviceId");
        }
        boolean isDeviceService = false;
        if (params.containsKey("service")) {
            String service = "" + params.get("service");
            isDeviceService = !IOTIdentifyManager.getInstance().isPlatformFun(pid, did, Integer.parseInt(service));
        }
        if (isDeviceService && api.getParamType() == ParamType.iot) {
            timeOut = 45 * 1000;
        } else {
            timeOut = 10 * 1000;
        }
        if (params.containsKey("timeout")) {
            try {
                long customTimeOut = Long.parseLong(params.get("timeout").toString());
                if (customTimeOut > timeOut) {
                    timeOut = (int) customTimeOut;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public LCRequest(IRequest request) {
        this.request = request;
        this.api = request.getApi();
    }

    private LCRequest() {

    }

    private void keepAliveParamProcess(Map<String, Object> param) {
        Object keepAliveObj = param.get("keepAlive");
        // Any value whose string form is "true", in any case, enables keep-alive. A missing host
        // or mqttHost becomes an empty string, and the base-class keep-alive flag is set only when
        // keep-alive is enabled.
        boolean keepAlive = keepAliveObj != null ? "true".equalsIgnoreCase(keepAliveObj.toString()) : false;
        this.keepAlive = keepAlive;
        String host = param.get("host") == null ? "" : param.get("host").toString();
        this.host = host;
        String mqttHost = param.get("mqttHost") == null ? "" : (String) param.get("mqttHost");
        this.mqttHost = mqttHost;
        if (keepAlive) {
            this.setKeepAlive(1);
        }
    }

    public static LCRequest instance(IRequest request) {
        return new LCRequest(request);
    }

    public static LCRequest instance() {
        return new LCRequest();
    }

    @Deprecated
    public static LCRequest instance(IApi api, Object origParam) {
        Map<String, Object> params = api.getParamBuilder().buildParams(origParam);
        LCRequest lcRequest = new LCRequest(api, params);
        return lcRequest;
    }

    private LCRequest(IApi api, Map<String, Object> param) {
        this.api = api;
        this.param = param;
        // Only the local map is replaced; the field stays null, so getParams later falls back to
        // the wrapped request or a new empty map.
        if (param == null) {
            param = new HashMap<>();
        }
        keepAliveParamProcess(param);
        createTimeOut(param);
    }

    @Override
    public boolean build() {
        // Uses the api field, not getApi(); an empty map gets a placeholder entry so the
        // serialized JSON is never an empty object.
        Map<String, Object> params = api.getParamBuilder().buildParams(getParams());
        if (params.isEmpty()) {
            params.put("_nouse", 0);
        }
        String strParam = JsonHelper.toJSONString(params);
        return buildSaasApi(api.getApiName(), strParam, "56906");
    }

    @Override
    public Map<String, Object> getParams() {
        if (param != null) {
            return param;
        }
        if (request != null) {
            return request.getParams();
        }
        // A new map on each call, so entries put into it are not kept.
        return new HashMap<>();
    }

    @Override
    public LCResponse createResponse() {
        LCResponse response = new LCResponse(this, this.param);
        // 0 marks a keep-alive request and -1 any other, the same values LCRestCall sets.
        response.setRequestType(keepAlive ? 0 : -1);
        return response;
    }

    @Override
    public IApiCost apiCost() {
        return ApiCostHelper.getApiCost(this);
    }

    @Override
    public String getLongLinkHost() {
        return host;
    }

    @Override
    public String getMQTTHost() {
        return mqttHost;
    }

    @Override
    public String getRequestId() {
        if (requestId != null) {
            return this.requestId;
        }
        if (request != null) {
            return request.getRequestId();
        }
        return null;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public int requestType() {
        return this.requestType;
    }

    @Override
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    @Override
    public boolean needKeepAlive() {
        return keepAlive && !TextUtils.isEmpty(this.host);
    }

    @Override
    public Map<String, String> getHeaders() {
        if (request != null) {
            return request.getHeaders();
        }
        return null;
    }

    @Override
    public IRequest setTimeout(int timeout) {
        this.timeOut = timeout;
        return this;
    }

    @Override
    public int timeout() {
        // The larger value wins. A wrapping request keeps the 10000 default because createTimeOut
        // never runs in that constructor, so a wrapped timeout of 30000 gives 30000.
        int timeout = this.timeOut;
        if (request != null) {
            timeout = Math.max(request.timeout(), timeout);
        }
        return timeout;
    }

    @Override
    public IApi getApi() {
        // The wrapped request's API takes precedence over the one stored at construction.
        if (request != null && request.getApi() != null) {
            return request.getApi();
        }
        return this.api;
    }

    @Override
    public boolean enableCache() {
        if (request != null) {
            return request.enableCache();
        }
        return false;
    }

    @Override
    public String getDefaultParams() {
        if (request != null) {
            return request.getDefaultParams();
        }
        return null;
    }
}
