/*
 * Prepares the user.account.CheckUserExist call. build turns account, type and areaCode into JSON
 * and passes it with the API name and a fixed string to buildSaasApi. createResponse supplies the
 * Response that reads back a single boolean.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class CheckUserExist extends SaasApiRequest {

    public CheckUserExist() {
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {

        return this.buildSaasApi("user.account.CheckUserExist",
                new Gson().toJson(data), "185612");
    }

    @Override
    public TelberenResponse createResponse() {
        return new CheckUserExist.Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
                // If decoding fails, the stack trace is printed and data remains null.
                data = gson.fromJson(object.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class RequestData {
        public String account;
        public String type;
        public String areaCode;
    }

    /**
     * A missing userExists key reads as false, the same as a negative answer. A failed parse
     * instead leaves data itself null.
     */
    public static class ResponseData {
        public boolean userExists;
    }

}
