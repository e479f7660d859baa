/*
 * Prepares the user.account.CreditTerminalBatchDelete call: callers add ids to data.recodeIdList,
 * then build serializes the list and passes it with the API name and a fixed string to
 * buildSaasApi. The reply is decoded into a placeholder ResponseData.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CreditTerminalBatchDelete extends SaasApiRequest {

    public CreditTerminalBatchDelete() {
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {

        return this.buildSaasApi(
                "user.account.CreditTerminalBatchDelete",
                new Gson().toJson(data), "77473");
    }

    @Override
    public TelberenResponse createResponse() {
        return new CreditTerminalBatchDelete.Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
                // A parse error is printed and swallowed, so data stays null.
                data = gson.fromJson(object.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class RequestData {
        /**
         * The list starts empty, so with nothing added Gson writes {"recodeIdList":[]} rather than
         * omitting the key. Ids must be added before build, and duplicates are sent as given.
         */
        public List<String> recodeIdList = new ArrayList<>();
    }

    public static class ResponseData {
        public int _nouse;
    }

}
