/*
 * Adapts either a wrapped IRequest or an api plus a prepared parameter map to the CivilApiRequest
 * client. build() runs the parameters through the api's param builder and sends them as JSON under
 * the api name. Keep-alive hosts and the timeout are derived from the parameter map when the
 * api-and-params constructor is used. Each response is a LCCivilResponse that carries the
 * keep-alive request type.
 */
package com.lc.lib.http.civil;

import android.text.TextUtils;

import com.telberen.client.CivilApiRequest;
import com.telberen.client.TelberenResponse;
import com.lc.lib.dispatch.util.JsonHelper;
import com.lc.lib.http.http.ILCRequest;
import com.lc.lib.iot.IOTIdentifyManager;
import com.lc.stl.http.IApi;
import com.lc.stl.http.IApiCost;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.ParamType;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import unnamed.ApiCostHelper;

public class LCCivilRequest extends CivilApiRequest implements ILCRequest {

    public IApi api;

    public Map<String, Object> params;

    public IRequest request;
    public boolean keepAlive = false;
    public String longLinkHost;
    public String mqttHost;

    /**
     * Default timeout in milliseconds, replaced by createTimeOut or setTimeout.
     */
    public int timeoutMillis = 10000;
    public int requestTypeValue = -1;

    @Override
    public IApiCost apiCost() {
        return ApiCostHelper.apiCost(this);
    }

    @Override
    public boolean build() {
        // The whole parameter map is passed as a single vararg, so it is what the builder sees as
        // its first argument.
        Map<String, Object> map = api.getParamBuilder().buildParams(getParams());
        // An empty map gets a placeholder entry, so the JSON body always has at least one field.
        if (map.isEmpty()) {
            map.put("_nouse", 0);
        }
        return buildCivilApi(api.getApiName(), JsonHelper.toJSONString(map));
    }

    @Override
    public TelberenResponse createResponse() {
        LCCivilResponse response = new LCCivilResponse(this, params);
        // Keep-alive requests mark their response with type 0; all others use -1.
        response.setRequestType(this.keepAlive ? 0 : -1);
        return response;
    }

    @Override
    public boolean enableCache() {
        return request != null && request.enableCache();
    }

    @Override
    public IApi getApi() {
        // The wrapped request's api wins when present; otherwise the field set at construction is
        // used.
        return request == null ? api : request.getApi() == null ? api : request.getApi();
    }

    @Override
    public String getDefaultParams() {
        if (request != null) {
            return request.getDefaultParams();
        }
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        if (request != null) {
            return request.getHeaders();
        }
        return null;
    }

    @Override
    public String getLongLinkHost() {
        return longLinkHost;
    }

    @Override
    public String getMQTTHost() {
        return mqttHost;
    }

    @Override
    public Map<String, Object> getParams() {
        // Explicit params take precedence over the wrapped request's params. When neither exists,
        // a fresh empty map is returned each time and not stored.
        if (params != null) return params;
        if (request != null) {
            return request.getParams();
        }
        return new HashMap<>();
    }

    /**
     * keepAlive is true only for a "keepAlive" value whose text is "true", ignoring case. Missing
     * hosts become empty strings. The mqttHost value is cast, so it must already be a String.
     */
    public final void keepAliveParamProcess(Map<String, Object> map) {
        Object keepAliveParam = map.get("keepAlive");
        keepAlive = keepAliveParam != null && "true".equalsIgnoreCase(keepAliveParam.toString());
        longLinkHost = map.get("host") == null ? "" : map.get("host").toString();
        mqttHost = map.get("mqttHost") == null ? "" : (String) map.get("mqttHost");
        if (keepAlive) {
            setKeepAlive(1);
        }
    }

    @Override
    public boolean needKeepAlive() {
        // Keep-alive is used only when the flag is set and a long-link host was given.
        return keepAlive && !TextUtils.isEmpty(longLinkHost);
    }

    @Override
    public String getRequestId() {
        return null;
    }

    @Override
    public int requestType() {
        return requestTypeValue;
    }

    @Override
    public void setRequestType(int requestType) {
        this.requestTypeValue = requestType;
    }

    @Override
    public IRequest setTimeout(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    @Override
    public int timeout() {
        // With a wrapped request, the larger of its timeout and this one applies.
        if (request != null) return Math.max(request.timeout(), timeoutMillis);
        return timeoutMillis;
    }

    public static LCCivilRequest instance(IRequest request) {
        return new LCCivilRequest(request);
    }

    public static LCCivilRequest instance(IApi api, Object object) {
        return new LCCivilRequest(api, api.getParamBuilder().buildParams(object));
    }

    public static LCCivilRequest instance() {
        return new LCCivilRequest();
    }

    public LCCivilRequest() {
    }

    /**
     * api is assigned first because createTimeOut reads its parameter type. The null fallback only
     * replaces the local argument, so the field stays null and getParams falls back to the request
     * or an empty map.
     */
    public LCCivilRequest(IApi api, Map<String, Object> params) {
        this.api = api;
        this.params = params;
        if (params == null) params = new HashMap<>();
        keepAliveParamProcess(params);
        createTimeOut(params);
    }

    /**
     * This path does no keep-alive or timeout processing, so keepAlive stays false and
     * timeoutMillis keeps its default unless setTimeout is called.
     */
    public LCCivilRequest(IRequest request) {
        this.request = request;
        this.api = request.getApi();
    }

    /**
     * Same rules as BaseCallCreator's timeout derivation (45000 ms for a device service under the
     * iot type, otherwise 10000, raised by a larger "timeout" value), but written to
     * timeoutMillis.
     */
    public final void createTimeOut(Map<String, Object> map) {
        String productId = "";
        String deviceId = "";
        boolean isPlatformFun = true;
        if (map.containsKey("productId")) {
            productId = (String) map.get("productId");
            deviceId = (String) map.get("deviceId");
        }
        if (map.containsKey("service")) {
            isPlatformFun = IOTIdentifyManager.getInstance().isPlatformFun(productId, deviceId, Integer.parseInt("" + map.get("service")));
        }
        if (!isPlatformFun && api.getParamType() == ParamType.iot) {
            // 设备类型
            timeoutMillis = 45000;
        } else {
            timeoutMillis = 10000;
        }
        if (map.containsKey("timeout")) {
            try {
                long paramTimeout = Long.parseLong(Objects.requireNonNull(map.get("timeout")).toString());
                if (paramTimeout > timeoutMillis) {
                    timeoutMillis = (int) paramTimeout;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
