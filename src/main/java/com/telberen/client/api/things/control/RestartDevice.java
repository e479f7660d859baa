/*
 * Sends a restart command for one device: build serializes deviceId under
 * things.control.RestartDevice and passes it to buildSaasApi, and the paired Response maps only a
 * placeholder key.
 */
package com.telberen.client.api.things.control;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 重启设备
 */
public class RestartDevice extends SaasApiRequest {

    /**
     * Only deviceId is sent; if it is null the body is {}.
     */
    public RequestData data = new RequestData();

    @Override public boolean build() {
        // The boolean from buildSaasApi is returned unchanged.
        return buildSaasApi("things.control.RestartDevice", new Gson().toJson(data), "3421");
    }

    @Override public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override public void parseData(JSONObject jsonObject) {
            Gson gson = new Gson();
            try {
                // Only a _nouse key would be read; other reply keys are ignored.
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
