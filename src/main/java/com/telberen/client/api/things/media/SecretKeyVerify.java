/*
 * Checks a secret key against a device. build() serializes deviceId and secretKey with Gson for
 * buildSaasApi, and the Response maps the reply into a valid flag, an access token and an expires
 * count.
 */
package com.telberen.client.api.things.media;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SecretKeyVerify extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("things.media.SecretKeyVerify", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String deviceId;
        public String secretKey;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                // Parse errors only print the trace, leaving data null.
                data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String accessToken;
        /**
         * valid and expires are primitives, so a reply missing them reads as false and 0, while a
         * missing token stays null.
         */
        public int expires;
        public boolean valid;
    }
}
