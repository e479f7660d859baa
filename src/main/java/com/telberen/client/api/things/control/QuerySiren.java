/*
 * Queries the siren state of one device: build serializes deviceId and clientLocalTime under
 * things.control.QuerySiren, and the paired Response maps the reply's clientLocalTime, whiteLight
 * and time.
 */
package com.telberen.client.api.things.control;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 查询设备警笛
 */
public class QuerySiren extends SaasApiRequest {

    /**
     * Set both fields before build; either one left null is omitted.
     */
    public RequestData data = new RequestData();

    @Override public boolean build() {
        // deviceId "d1" with a null clientLocalTime sends {"deviceId":"d1"}.
        return buildSaasApi("things.control.QuerySiren", new Gson().toJson(data), "3421");
    }

    @Override public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override public void parseData(JSONObject jsonObject) {
            Gson gson = new Gson();
            try {
                // Keys outside the three declared fields are ignored.
                data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // The error is only printed; data stays null on a fresh Response.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String clientLocalTime;
        /**
         * Kept as text; no values are interpreted here.
         */
        public String whiteLight;
        /**
         * Primitive, so it reads 0 when the reply omits the key.
         */
        public int time;
    }

    public static class RequestData {
        public String deviceId;
        public String clientLocalTime;
    }
}
