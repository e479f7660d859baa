package com.telberen.client;

/**
 * Filled in by the native HttpUrlConnectProxy.request: status code, header lines and body of
 * the answer.
 */
public class HttpUrlConnectProxyResponse {
    public int code;
    public String headers;
    public String body;
}
