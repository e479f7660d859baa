/*
 * Starts the siren on one device: build serializes deviceId and clientLocalTime under
 * things.control.StartSiren, and the paired Response maps the reply's clientLocalTime and time.
 */
package com.telberen.client.api.things.control;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 开启设备警笛
 */
public class StartSiren extends SaasApiRequest {

    /**
     * Read by build at call time; null fields are omitted.
     */
    public RequestData data = new RequestData();

    @Override public boolean build() {
        // deviceId "d1" with a null clientLocalTime sends {"deviceId":"d1"}.
        return buildSaasApi("things.control.StartSiren", new Gson().toJson(data), "3421");
    }

    @Override public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override public void parseData(JSONObject jsonObject) {
            Gson gson = new Gson();
            try {
                // Keys other than clientLocalTime and time are ignored.
                data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // The error is only printed; data stays null.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String clientLocalTime;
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
