/*
 * Pairs a framework IRequest with an OkHttp Request and returns each one unchanged through its
 * getter; both fields are public and can be reassigned.
 */
package com.lc.lib.http.okhttp3;

import com.lc.stl.http.IRequest;

import okhttp3.Request;

public class OkHttpRequest {

    public OkHttpRequest(IRequest apiRequest, Request okRequest) {
        this.apiRequest = apiRequest;
        this.okRequest = okRequest;
    }

    public IRequest apiRequest;
    public Request okRequest;

    public IRequest getIRequest() {
        return apiRequest;
    }

    public Request getRequest() {
        return okRequest;
    }

}
