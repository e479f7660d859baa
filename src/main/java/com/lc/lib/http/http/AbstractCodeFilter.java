/*
 * Builds an IApiResponse from each kind of client result and passes it to the subclass's doFilter,
 * which may throw BusinessException. JSONResponse parses code, desc, errorDesc and errorReminder
 * from the JSON body and takes the HTTP status from the caller. HSVResponse reads the same values
 * from the client response object and the API path from the request. Both classes choose desc() by
 * the same rule.
 */
package com.lc.lib.http.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telberen.client.TelberenRequest;
import com.telberen.client.TelberenResponse;
import com.lc.stl.exception.BusinessException;
import com.lc.stl.http.IApiResponse;
import com.lc.stl.http.ICodeFilter;
import com.lc.stl.http.IResponse;

/**
 * Adapts both client response types to IApiResponse, so a subclass writes one doFilter that serves
 * both the OkHttp path and the TelberenResponse path.
 */
public abstract class AbstractCodeFilter implements ICodeFilter {
    public AbstractCodeFilter() {
    }

    public void doOkHttpClientFilter(IResponse response, int httpStatusCode) throws BusinessException {
        this.doFilter(new AbstractCodeFilter.JSONResponse(response, httpStatusCode));
    }

    public void doCivilClientFilter(TelberenRequest telberenRequest, TelberenResponse telberenResponse) throws BusinessException {
        this.doFilter(new AbstractCodeFilter.HSVResponse(telberenRequest, telberenResponse));
    }

    public static class JSONResponse implements IApiResponse {
        private int statusCode;
        private int apiRetCode = 0;
        private String apiRetDesc = null;
        private String apiRetExtDesc = null;
        private String apiErrorReminder = null;

        public JSONResponse(IResponse response, int httpStatusCode) {
            // statusCode is assigned before parsing, so it survives a body that fails to parse.
            // Any exception is caught and printed, leaving code 0 and the three strings null.
            try {
                this.statusCode = httpStatusCode;
                JSONObject object = JSON.parseObject(response.getBody());
                // fastjson's getIntValue reads a missing "code" as 0.
                this.apiRetCode = object.getIntValue("code");
                this.apiRetDesc = object.getString("desc");
                this.apiRetExtDesc = object.getString("errorDesc");
                this.apiErrorReminder = object.getString("errorReminder");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public int apiCode() {
            return this.apiRetCode;
        }

        public String desc() {
            // Prefers errorDesc, and falls back to desc only when the code is 10000 and errorDesc
            // is empty. For example, code 10000 with errorDesc "" gives desc, while code 20 with
            // errorDesc null gives null.
            String ret = this.apiRetExtDesc;
            return this.apiRetCode == 10000 && TextUtils.isEmpty(ret) ? this.apiRetDesc : ret;
        }

        public String errorReminder() {
            return this.apiErrorReminder;
        }

        public String getApi() {
            // This path has no request to read, so no API path is known and an empty string is
            // returned, unlike HSVResponse, which returns the request URI.
            return "";
        }

        public int statusCode() {
            return this.statusCode;
        }
    }

    public static class HSVResponse implements IApiResponse {
        private final TelberenResponse response;
        private final TelberenRequest request;

        public HSVResponse(TelberenRequest telberenRequest, TelberenResponse telberenResponse) {
            this.response = telberenResponse;
            this.request = telberenRequest;
        }

        public int apiCode() {
            return this.response.getApiRetCode();
        }

        public String desc() {
            // Uses the same rule as JSONResponse.desc, reading from the response object: the ext
            // desc wins unless the code is 10000 and the ext desc is empty.
            String ret = this.response.getApiRetExtDesc();
            return this.response.getApiRetCode() == 10000 && TextUtils.isEmpty(ret) ? this.response.getApiRetDesc() : ret;
        }

        public String errorReminder() {
            return this.response.getApiErrorReminder();
        }

        public String getApi() {
            return this.request.getUri();
        }

        public int statusCode() {
            return this.response.getCode();
        }
    }
}
