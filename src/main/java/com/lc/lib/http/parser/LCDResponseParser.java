/*
 * Turns a JSON body into an LfResult, accepting either 100000 or 200 as success. The message is
 * taken from desc, message or errorDesc, in that order, and the payload from data or result. A
 * successful payload is deserialized into the API's declared result type.
 */
package com.lc.lib.http.parser;

import com.alibaba.fastjson.JSONObject;
import com.lc.btl.lf.helper.JsonHelper;
import com.lc.btl.lf.http.LfResult;
import com.lc.stl.http.IApiResponse;
import com.lc.stl.http.ICall;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IResponse;
import com.lc.stl.http.IResult;
import com.lc.stl.http.IResultParse;

public class LCDResponseParser implements IResultParse {

    @Override
    public IResult onException(ICall caller, Exception e) {
        return LfResult.fail(-1, e);
    }

    @SuppressWarnings("unchecked")
    @Override
    public IResult parseResult(IResponse response, IRequest request) throws RuntimeException {
        JSONObject jobj = JsonHelper.fromJson(response.getBody(), JSONObject.class);
        if (jobj == null) {
            // When the body isn't JSON, code 9 is used if the API filters codes or there is no
            // HTTP status to report. Otherwise the HTTP status code itself becomes the failure
            // code.
            if (request.getApi().needCodeFilter() || !(response instanceof IApiResponse)) {
                return LfResult.fail(9, "");
            }
            return LfResult.fail(((IApiResponse) response).statusCode(), "");
        }
        int code = jobj.getIntValue("code");
        String message = jobj.getString("desc");
        String errorMessage = jobj.getString("errorDesc");
        // This fallback runs before errorMessage is defaulted to "", so message can still end up
        // null.
        if (message == null) {
            message = jobj.getString("message");
        }
        if (message == null) {
            message = errorMessage;
        }
        String errorReminder = jobj.getString("errorReminder");
        if (errorMessage == null) {
            errorMessage = "";
        }
        // The payload is read as a raw string and parsed again into the result type. A body with
        // neither field hands null to fromJson.
        String jData = jobj.getString("data");
        if (jData == null) {
            jData = jobj.getString("result");
        }
        LfResult result;
        switch (code) {
            case 100000:
            case 200:
                result = LfResult.instance(200, errorMessage, message, JsonHelper.fromJson(jData, request.getApi().getResultType()));
                break;

            default:
                result = LfResult.instance(code, errorMessage, message, errorReminder, null);
                break;
        }
        result.setRequestType(request.requestType());
        result.setApiCost(response.apiCost());
        return result;
    }
}
