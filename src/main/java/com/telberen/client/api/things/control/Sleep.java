/*
 * Puts one device to sleep: build serializes deviceId under things.control.Sleep and returns
 * buildSaasApi's result, and the paired Response maps only a placeholder key.
 */
package com.telberen.client.api.things.control;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 使设备进入睡眠状态
 */
public class Sleep extends SaasApiRequest {

    /**
     * Only deviceId is sent; a null value gives the body {}.
     */
    public RequestData data = new RequestData();

    @Override public boolean build() {
        return buildSaasApi("things.control.Sleep", new Gson().toJson(data), "3421");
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
        /**
         * 0 unless the reply carries _nouse.
         */
        public int _nouse;
    }

    public static class RequestData {
        public String deviceId;
    }
}
