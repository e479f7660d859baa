/*
 * Prepares the user.account.ExchangeEmailOrPhone call. build serializes the old and new account
 * details with Gson and hands them with the API name and a fixed string to buildSaasApi.
 * createResponse returns the Response that decodes a placeholder ResponseData.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ExchangeEmailOrPhone extends SaasApiRequest {

    public ExchangeEmailOrPhone() {
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {

        return this.buildSaasApi("user.account.ExchangeEmailOrPhone",
                new Gson().toJson(data), "185612");
    }

    @Override
    public TelberenResponse createResponse() {
        return new ExchangeEmailOrPhone.Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
                // Parse failures are printed and ignored, so data stays null.
                data = gson.fromJson(object.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Eight strings are paired as old and new values plus accessToken, all sent as plain JSON keys
     * with the field names as written. Any field left null is dropped from the payload, e.g. unset
     * oldAreaCode and newAreaCode yield six keys.
     */
    public static class RequestData {
        public String oldAreaCode;
        public String newValidCode;
        public String newAreaCode;
        public String oldAccount;
        public String newAccount;
        public String accessToken;
        public String oldType;
        public String newType;
    }

    public static class ResponseData {
        public int _nouse;
    }

}
