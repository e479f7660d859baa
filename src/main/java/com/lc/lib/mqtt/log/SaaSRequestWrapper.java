/*
 * Presents an IRequest as the debug guide's ISaaSRequest. MQTT traffic has no HTTP method, headers
 * or content type, so those members return fixed labels or empty strings. Only the URL and the
 * body are taken from the request.
 */
package com.lc.lib.mqtt.log;

import com.lc.btl.lf.helper.JsonHelper;
import com.lc.debug.guide.network.ISaaSRequest;
import com.lc.stl.http.IRequest;

public class SaaSRequestWrapper implements ISaaSRequest {
    public IRequest request;
    public String tag;

    public SaaSRequestWrapper(IRequest request, String tag) {
        this.request = request;
        this.tag = tag;
    }

    public static ISaaSRequest create(IRequest request, String tag) {
        return new SaaSRequestWrapper(request, tag);
    }

    @Override
    public String connectType() {
        return "KeepAlive";
    }

    @Override
    public String getMethod() {
        return "Alive";
    }

    @Override
    public String getHeader() {
        return "";
    }

    @Override
    public String getUserAgent() {
        return "";
    }

    @Override
    public String getUrl() {
        // The URL text is built from the API name, so getApi() must be non-null here.
        return "Mqtt alive connect :" + request.getApi().getApiName();
    }

    @Override
    public String body() {

        // The body is the request params serialised to JSON.
        return JsonHelper.toJSONString(request.getParams());
    }

    @Override
    public String contentType() {
        return "";
    }
}
