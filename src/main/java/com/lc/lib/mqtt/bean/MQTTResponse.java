/*
 * Carries the result of an MQTT request behind the library's HTTP response interfaces, so code
 * that handles HTTP responses can consume it too. The raw body lives in params. parseCode copies
 * code, desc and errorReminder out of that body into the fields the getters report, and uses
 * statusCode when there is no body. The request, if set, only supplies the API name.
 */
package com.lc.lib.mqtt.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lc.stl.http.IApiCost;
import com.lc.stl.http.IApiResponse;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IResponse;

import java.io.IOException;
import java.io.InputStream;

import unnamed.ResponseCodeHelper;

public class MQTTResponse implements IResponse, IApiResponse {

    public String params;
    public int seq;
    public int statusCode;
    /**
     * Stays 1 until parseCode overwrites it.
     */
    public int apiCode = 1;
    public String desc = "";
    public String source = "";
    public String errorReminder = "";
    private IApiCost cost;
    private IRequest request;

    public MQTTResponse(IRequest request) {
        this.request = request;
    }

    public MQTTResponse() {

    }

    @Override
    public InputStream getInputStream() throws IOException {
        // There is no stream; the body is only available as a string through getBody.
        return null;
    }

    @Override
    public int apiCode() {
        return apiCode;
    }

    @Override
    public int code() {
        return ResponseCodeHelper.getCode(this);
    }

    @Override
    public int requestType() {
        // A fixed request-type value, returned for every instance.
        return 2;
    }

    @Override
    public String desc() {
        return desc;
    }

    @Override
    public int statusCode() {
        return statusCode;
    }

    @Override
    public String getBody() {
        return params;
    }

    @Override
    public String errorReminder() {
        return errorReminder;
    }

    @Override
    public IApiCost apiCost() {
        return cost;
    }

    public void setApiCost(@NonNull IApiCost cost) {
        this.cost = cost;
    }

    /**
     * Call it after params and statusCode are set. With no body, apiCode mirrors statusCode.
     * Otherwise params is parsed as a JSON object, and a missing "code" gives apiCode 0 through
     * getIntValue. For example, {"code":0,"msg":"ok"} sets apiCode 0, and desc becomes "ok"
     * because the body has no desc.
     */
    public void parseCode() {
        if (this.params == null) {
            apiCode = statusCode;
            return;
        }
        JSONObject json = JSON.parseObject(this.params);
        apiCode = json.getIntValue("code");
        desc = json.getString("desc");
        errorReminder = json.getString("errorReminder");
        String msg = json.getString("msg");
        if (TextUtils.isEmpty(desc) && !TextUtils.isEmpty(msg)) {
            desc = msg;
        }
    }

    @Override
    public String getApi() {
        // Without a request the API name is the empty string.
        if (request != null) {
            return request.getApi().getApiName();
        }
        return "";
    }

    public void setRequest(IRequest request) {
        this.request = request;
    }

}
