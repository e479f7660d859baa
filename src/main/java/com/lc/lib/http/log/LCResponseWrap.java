/*
 * Lets a Telberen request/response pair be read through the library's IApiResponse interface. Each
 * accessor checks its source for null and falls back to 0 or an empty string, so an exchange that
 * produced no response can still be described.
 */
package com.lc.lib.http.log;

import com.telberen.client.TelberenRequest;
import com.telberen.client.TelberenResponse;
import com.lc.stl.http.IApiResponse;

/**
 * Exposes an Telberen exchange as IApiResponse, tolerating a null request or response.
 */
public class LCResponseWrap implements IApiResponse {

    public final TelberenResponse response;
    public final TelberenRequest request;

    public LCResponseWrap(TelberenResponse response, TelberenRequest request) {
        this.response = response;
        this.request = request;
    }

    @Override
    public int apiCode() {
        return response != null ? response.getApiRetCode() : 0;
    }

    @Override
    public String desc() {
        return response != null ? response.getDesc() : "";
    }

    @Override
    public String errorReminder() {
        return response != null ? response.getApiErrorReminder() : "";
    }

    @Override
    public String getApi() {
        // The API identifier is the request URI, with no host or scheme.
        return request != null ? request.getUri() : "";
    }

    @Override
    public int statusCode() {
        return response != null ? response.getCode() : 0;
    }
}
