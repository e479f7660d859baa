/*
 * Sets a stay time on one device: build serializes deviceId and stayTime under
 * things.control.SetDevStayTime, and the paired Response maps only a placeholder key.
 */
package com.telberen.client.api.things.control;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetDevStayTime extends SaasApiRequest {

    /**
     * Read by build at call time, so fill it first.
     */
    public RequestData data = new RequestData();

    @Override public boolean build() {
        // deviceId "d1" and stayTime 30 give {"deviceId":"d1","stayTime":30}.
        return buildSaasApi("things.control.SetDevStayTime", new Gson().toJson(data), "3421");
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
         * Primitive, so an unset value is still sent as 0; no unit or range is checked here.
         */
        public int stayTime;
    }
}
