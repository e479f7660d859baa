/*
 * A request that exposes its URI and body, builds itself and creates its matching IRestResponse.
 */
package com.lc.lib.http.http;

public interface IRestRequest extends ILCRequest{

    String getUri();

    String getBody();

    boolean build();

    IRestResponse createResponse();
}
