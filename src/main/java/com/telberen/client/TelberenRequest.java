package com.telberen.client;

import java.net.HttpURLConnection;

/**
 * One API call: what build() puts together (method, URI under the host, body, content type) and
 * the signing that TelberenClient asks of it before the call is sent.
 */
public abstract class TelberenRequest {

    public enum Method {
        GET, POST
    }

    private Method method = Method.POST;
    private String uri = "";
    private String body;
    private String contentType;
    private int keepAlive = 0;
    private boolean supportGzip = false;

    /**
     * Fills method, URI and body. Returns false when the request can't be built.
     */
    public abstract boolean build();

    public abstract TelberenResponse createResponse();

    /**
     * Adds the signature headers to conn; the last five arguments are the credentials and the
     * values each protocol signs (date, session or request id, ...).
     */
    public abstract boolean sign(HttpURLConnection conn, String username, String password, String date, String sessionId, String requestId);

    /**
     * The same signature as header lines ("name: value", CRLF between them).
     */
    public abstract String sign(String arg0, String arg1, String username, String password, String date, String sessionId, String requestId);

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * 1 asks for a kept-alive connection.
     */
    public int getKeepAlive() {
        return keepAlive;
    }

    public void setKeepAlive(int keepAlive) {
        this.keepAlive = keepAlive;
    }

    public boolean isSupportGzip() {
        return supportGzip;
    }

    public void setSupportGzip(boolean supportGzip) {
        this.supportGzip = supportGzip;
    }
}
