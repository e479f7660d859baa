/*
 * Wraps an OkHttp Response as both IResponse and IApiResponse, wrapping the given timing data in
 * OKApiCost at construction. The body is read once, on demand, and cached. That first read also
 * parses the JSON fields "code", "desc", "errorDesc" and "errorReminder" into the fields returned
 * by apiCode, desc and errorReminder. The status code comes straight from the OkHttp response,
 * while code and requestType are computed by helper classes.
 */
package com.lc.lib.http.okhttp3;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lc.btl.lf.BtlLog;
import com.lc.lib.http.log.OkCost;
import com.lc.lib.http.report.OKApiCost;
import com.lc.stl.http.IApiCost;
import com.lc.stl.http.IApiResponse;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IResponse;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

import unnamed.ApiCostHelper;
import unnamed.ResponseCodeHelper;

public class OkHttpResponse implements IResponse, IApiResponse {
    public final Response response;
    public final IApiCost cost;
    public final IRequest request;
    public String body;


    @Override
    public int apiCode() {
        // Only apiCode forces the body read. desc and errorReminder return null until getBody or
        // apiCode has run.
        if (body == null) getBody();
        return jsonCode;
    }

    @Override
    public String desc() {
        String e = this.errorDesc;
        // With code 10000, an empty errorDesc and desc "ok", the result is "ok". With code 500 and
        // no errorDesc, the result is null.
        if (this.jsonCode == 10000 && TextUtils.isEmpty(e)) {
            e = this.serverDesc;
        }

        return e;
    }

    @Override
    public int code() {
        return ResponseCodeHelper.code(this);
    }

    @Override
    public int requestType() {
        return ApiCostHelper.requestType(this);
    }

    @Override
    public int statusCode() {
        return response.code();
    }

    @Override
    public String errorReminder() {
        return errorReminderText;
    }

    @Override
    public IApiCost apiCost() {
        return cost;
    }

    @Override
    public String getApi() {
        // Returns "" when the response was built without a request.
        return request != null ? request.getApi().getApiName() : "";
    }

    /**
     * Stays 0 when the body is not JSON or has no "code".
     */
    public int jsonCode = 0;
    public String serverDesc = null;
    public String errorDesc = null;
    public String errorReminderText = null;

    public OkHttpResponse(IRequest request, Response response, OkCost cost) {
        this.response = response;
        this.request = request;
        this.cost = new OKApiCost(cost);
    }

    @Override
    public String getBody() {
        if (body == null) {
            try {
                // OkHttp's string() consumes the body, so the text is cached. If reading fails,
                // body stays null and the next call tries again.
                body = this.response.body().string();
                try {
                    // If parsing fails, the body text is kept and the JSON fields keep their
                    // defaults.
                    JSONObject object = JSON.parseObject(body);
                    jsonCode = object.getIntValue("code");
                    serverDesc = object.getString("desc");
                    errorDesc = object.getString("errorDesc");
                    errorReminderText = object.getString("errorReminder");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                BtlLog.network.e(e);
            }
        }
        return body;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Reads the same one-shot body stream that getBody consumes, so a caller uses either this
        // or getBody, not both.
        return this.response.body().byteStream();
    }

    @Override
    public long contentLength() {
        return this.response.body().contentLength();
    }

    public Response getResponse() {
        return response;
    }

}
