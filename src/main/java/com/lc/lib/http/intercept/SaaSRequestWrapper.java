/*
 * Wraps a Telberen request with the host it was sent to and answers the debug plugin's queries
 * straight from the request's own fields. NetworkLog creates one for each logged Telberen exchange
 * and passes it to the plugin listener alongside a SaaSResponseWrapper.
 */
package com.lc.lib.http.intercept;

import com.telberen.client.TelberenRequest;
import com.lc.debug.guide.network.ISaaSRequest;

/**
 * Adapts an TelberenRequest to the debug plugin's ISaaSRequest view.
 */
public class SaaSRequestWrapper implements ISaaSRequest {

    public TelberenRequest request;
    public String host;

    public SaaSRequestWrapper(TelberenRequest request, String host) {
        this.request = request;
        this.host = host;
    }

    public static ISaaSRequest create(TelberenRequest request, String host) {
        return new SaaSRequestWrapper(request, host);
    }

    @Override
    public String body() {
        return request.getBody();
    }

    @Override
    public String connectType() {
        // Only the value 1 means keep-alive; any other value, including 0, reports "normal".
        if (request.getKeepAlive() == 1) {
            return "KeepAlive";
        } else {
            return "normal";
        }
    }

    @Override
    public String contentType() {
        return request.getContentType();
    }

    @Override
    public String getHeader() {
        return "";
    }

    @Override
    public String getMethod() {
        // Uses the enum constant's name, e.g. POST becomes "POST".
        return request.getMethod().name();
    }

    @Override
    public String getUrl() {
        return host.contains("443") ? "https://" + host + request.getUri() : "http://" + host + request.getUri();
    }

    @Override
    public String getUserAgent() {
        return "";
    }
}
