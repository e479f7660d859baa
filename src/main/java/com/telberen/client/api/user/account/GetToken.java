/*
 * Prepares the user.account.GetToken call. build serializes GPS coordinates and areaCode and hands
 * them with the API name and a fixed string to buildSaasApi. The Response decodes session, token
 * and user details from the reply.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetToken extends SaasApiRequest {

    public GetToken() {
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {

        return this.buildSaasApi("user.account.GetToken",
                new Gson().toJson(data), "185606");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetToken.Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
                // Decoding errors are printed and swallowed, leaving data null, so callers must
                // check it before reading token or sessionId.
                data = gson.fromJson(object.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class RequestData {

        /**
         * gpsInfo is pre-created, so it is always sent; unset coordinates go out as
         * {"gpsInfo":{"latitude":0.0,"longitude":0.0}}. A null areaCode is omitted.
         */
        public GpsInfo gpsInfo = new GpsInfo();
        public String areaCode;

        public static class GpsInfo {
            public double latitude;
            public double longitude;
        }

    }

    public static class ResponseData {
        public String sessionId;
        public String token;
        public String entryUrlV2;
        /**
         * failNum is a String, so Gson reads it as text; a missing userId stays 0.
         */
        public String failNum;
        public long userId;
        public String username;
    }

}
