/*
 * Prepares the user.account.BindClientPushId call. Callers fill data, then build serializes it
 * with Gson and hands the API name, that JSON and a fixed string to buildSaasApi, returning its
 * result. createResponse supplies a fresh Response, whose parseData maps the reply JSON onto
 * ResponseData.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class BindClientPushId extends SaasApiRequest {

    public BindClientPushId() {
    }

    /**
     * build reads this object only at the moment it runs, so clientPushId must be set before
     * build. If it is left null, default Gson omits the key and the payload is {}.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {

        return this.buildSaasApi("user.account.BindClientPushId",
                new Gson().toJson(data), "76356");

    }

    @Override
    public TelberenResponse createResponse() {
        return new BindClientPushId.Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(object.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class RequestData {
        public String clientPushId;
    }

    public static class ResponseData {
        public int _nouse;
    }

}
