/*
 * Requests an access token for the video service and returns it with its expiry time as a long.
 * The request body is only an int field that Gson writes as {"_nouse":0}. createResponse()
 * supplies the Response that parses the reply.
 */
package com.telberen.client.api.ezviz.admin;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetToken extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi(
                "ezviz.admin.GetToken",
                new Gson().toJson(this.data),
                "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // Printed only; data stays null and the caller gets no token.
                e.printStackTrace();
            }
        }
    }

    /**
     * Fields missing from the reply keep their defaults, null for accessToken and 0 for
     * expireTime, and this is not reported as an error, so check accessToken for null before use.
     */
    public static class ResponseData {

        /** 萤石token */
        public String accessToken;

        /** 过期时间 */
        public long expireTime;
    }
}
