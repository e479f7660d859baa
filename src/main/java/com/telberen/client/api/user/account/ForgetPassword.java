/*
 * Prepares the user.account.ForgetPassword call. build turns the five request strings into JSON
 * with Gson and passes it with the API name and a fixed string to buildSaasApi. createResponse
 * supplies the Response that decodes a placeholder ResponseData.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ForgetPassword extends SaasApiRequest {

    public ForgetPassword() {
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {

        return this.buildSaasApi("user.account.ForgetPassword",
                new Gson().toJson(data), "185612");
    }

    @Override
    public TelberenResponse createResponse() {
        return new ForgetPassword.Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
                // A JsonParseException is printed and not rethrown, so data stays null on failure.
                data = gson.fromJson(object.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * password goes into the JSON body exactly as set, since nothing here transforms any field.
     * Null fields are omitted, so an untouched instance sends {}.
     */
    public static class RequestData {
        public String password;
        public String type;
        public String account;
        public String validCode;
        public String areaCode;
    }

    public static class ResponseData {
        public int _nouse;
    }

}
