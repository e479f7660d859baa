/*
 * Requests an access token: build() serializes the placeholder-only data with Gson for
 * buildSaasApi, and the Response from createResponse() maps the reply into accountId, accessToken
 * and expireTime.
 */
package com.telberen.client.api.ezviz.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetToken extends SaasApiRequest {
    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // A parse failure is only printed, leaving data null.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            }
            catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String accountId;
        public String accessToken;
        /**
         * Stays 0 when the reply omits it, since Gson leaves absent keys at their field defaults.
         */
        public long expireTime;
    }

    public static class RequestData {
        public int _nouse;
    }

    public RequestData data = new RequestData();

    public boolean build() {
        return buildSaasApi("ezviz.user.GetToken", new Gson().toJson(data),"3421");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }
}
