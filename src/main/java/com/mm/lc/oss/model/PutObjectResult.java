package com.mm.lc.oss.model;

/**
 * The storage server's answer to a put: its status and the body it returned (the server's
 * callback result, JSON).
 */
public class PutObjectResult {
    private final int statusCode;
    private final String serverCallbackReturnBody;

    public PutObjectResult(int statusCode, String serverCallbackReturnBody) {
        this.statusCode = statusCode;
        this.serverCallbackReturnBody = serverCallbackReturnBody;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getServerCallbackReturnBody() {
        return serverCallbackReturnBody;
    }
}
