/*
 * Sends a value to one device: build serializes deviceId, type, chan, sn and value under
 * things.control.SetGear, and the paired Response maps only a placeholder key.
 */
package com.telberen.client.api.things.control;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetGear extends SaasApiRequest {

    /**
     * Read by build at call time; null strings in it are left out of the JSON.
     */
    public RequestData data = new RequestData();

    @Override public boolean build() {
        // With only deviceId "d1" and value 2 set, the body is {"deviceId":"d1","value":2}.
        return buildSaasApi("things.control.SetGear", new Gson().toJson(data), "3421");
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
        public String type;
        public String chan;
        public String sn;
        /**
         * Primitive, so it is always written, as 0 when not set; nothing here limits its range.
         */
        public int value;
    }
}
