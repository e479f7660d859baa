/*
 * Sends an index to one device: build serializes deviceId and index under things.control.SetMusic,
 * and the paired Response maps only a placeholder key.
 */
package com.telberen.client.api.things.control;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetMusic extends SaasApiRequest {

    /**
     * Read by build at call time.
     */
    public RequestData data = new RequestData();

    @Override public boolean build() {
        // deviceId "d1" and index 3 give {"deviceId":"d1","index":3}.
        return buildSaasApi("things.control.SetMusic", new Gson().toJson(data), "3421");
    }

    @Override public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override public void parseData(JSONObject jsonObject) {
            Gson gson = new Gson();
            try {
                // Only _nouse is mapped from the reply.
                data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // The error is only printed; data stays null.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public int _nouse;
    }

    public static class RequestData {
        public String deviceId;
        /**
         * Always written, as 0 when unset; no bounds are checked here.
         */
        public int index;
    }
}
