/*
 * Sends an open-door command for one device: build serializes deviceId under
 * things.control.OpenDoor and returns buildSaasApi's result, and the paired Response maps only a
 * single placeholder key.
 */
package com.telberen.client.api.things.control;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 开门
 */
public class OpenDoor extends SaasApiRequest {

    /**
     * Only deviceId is sent; if it is left null the body becomes {}.
     */
    public RequestData data = new RequestData();

    @Override public boolean build() {
        return buildSaasApi("things.control.OpenDoor", new Gson().toJson(data), "3421");
    }

    @Override public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override public void parseData(JSONObject jsonObject) {
            Gson gson = new Gson();
            try {
                // Only a key named _nouse is mapped; Gson ignores everything else in the reply.
                data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // Parse failures are printed and leave data null on a fresh Response.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * Stays 0 unless the reply carries a _nouse key.
         */
        public int _nouse;
    }

    public static class RequestData {
        public String deviceId;
    }
}
