/*
 * Requests an account id: build() serializes the placeholder-only data with Gson for buildSaasApi,
 * and the Response made by createResponse() maps the reply's accountId into ResponseData.
 */
package com.telberen.client.api.ezviz.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetAccountId extends SaasApiRequest {
    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // A reply without an accountId key leaves it null; on a JsonParseException only
                // the stack trace is printed and data itself stays null.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            }
            catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String accountId;
    }

    public static class RequestData {
        public int _nouse;
    }

    public RequestData data = new RequestData();

    public boolean build() {
        return buildSaasApi("ezviz.user.GetAccountId", new Gson().toJson(data), "3421");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }
}
