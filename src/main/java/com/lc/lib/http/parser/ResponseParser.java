/*
 * Parses a JSON body whose success code is 10000 into an LfResult with status 200, with data
 * deserialized into the API's result type. Other codes pass through along with desc, errorDesc and
 * errorReminder.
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

public class ResponseParser implements IResultParse {

    @Override
    public IResult onException(ICall caller, Exception e) {
        return LfResult.fail(-1, e);
    }

    @SuppressWarnings("unchecked")
    @Override
    public IResult parseResult(IResponse response, IRequest request) throws RuntimeException {
        JSONObject jobj = JsonHelper.fromJson(response.getBody(), JSONObject.class);
        if (jobj == null) {
            // When the body isn't JSON, code 9 is used if the API filters codes or the response
            // has no HTTP status. Otherwise that status becomes the failure code.
            if (request.getApi().needCodeFilter() || !(response instanceof IApiResponse)) {
                return LfResult.fail(9, "");
            }
            return LfResult.fail(((IApiResponse) response).statusCode(), "");
        }
        int code = jobj.getIntValue("code");
        String message = jobj.getString("desc");
        String errorMessage = jobj.getString("errorDesc");
        String errorReminder = jobj.getString("errorReminder");
        if (errorMessage == null) {
            errorMessage = "";
        }

        // data is taken as a string so it can be deserialized into whatever result type the API
        // declares.
        String jData = jobj.getString("data");
        LfResult result;
        if (code == 10000) {
            result = LfResult.instance(200, message, errorMessage, JsonHelper.fromJson(jData, request.getApi().getResultType()));
        } else {
            // Only failures carry errorReminder, and their payload is always null.
            result = LfResult.instance(code, message, errorMessage, errorReminder, null);
        }
        result.setRequestType(request.requestType());
        result.setApiCost(response.apiCost());
        return result;
    }
}
