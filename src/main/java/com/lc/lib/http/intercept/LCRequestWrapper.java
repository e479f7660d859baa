/*
 * Presents a library IRequest plus a host name as the debug plugin's ISaaSRequest, so NetworkLog
 * can pass OkHttp-side exchanges to the plugin's request listener. Each getter reads the wrapped
 * request when it is called, so later changes to that request show through.
 */
package com.lc.lib.http.intercept;

import com.lc.btl.lf.helper.JsonHelper;
import com.lc.debug.guide.network.ISaaSRequest;
import com.lc.stl.http.IRequest;

public class LCRequestWrapper implements ISaaSRequest {
    public String host;
    public IRequest request;

    public LCRequestWrapper(IRequest request, String host) {
        this.request = request;
        this.host = host;
    }

    public static ISaaSRequest create(IRequest request, String host) {
        return new LCRequestWrapper(request, host);
    }

    @Override
    public String body() {
        // The body is the request's parameter object serialized to JSON, not the bytes actually
        // sent.
        return JsonHelper.toJSONString(request.getParams());
    }

    @Override
    public String connectType() {
        // Fixed value; unlike SaaSRequestWrapper, no per-request keep-alive flag is checked.
        return "KeepAlive";
    }

    @Override
    public String contentType() {
        return request.getApi().getContentType();
    }

    @Override
    public String getHeader() {
        return "";
    }

    @Override
    public String getMethod() {
        // Concatenating with "" turns whatever getRequestMethod returns into its string form.
        return request.getApi().getRequestMethod() + "";
    }

    @Override
    public String getUrl() {
        // The scheme is always https here, whatever port the host names.
        return "https://" + host + request.getApi();
    }

    @Override
    public String getUserAgent() {
        return "";
    }
}
