/*
 * Passes a method, url and content through to one device: build serializes them with deviceId
 * under things.control.Transfer, and the paired Response maps only a placeholder key, so any
 * payload the device returns is not read into data.
 */
package com.telberen.client.api.things.control;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 透传请求
 */
public class Transfer extends SaasApiRequest {

    /**
     * Read by build at call time; null strings are omitted.
     */
    public RequestData data = new RequestData();

    @Override public boolean build() {
        // All four fields travel as JSON strings inside one body.
        return buildSaasApi("things.control.Transfer", new Gson().toJson(data), "3421");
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
        public String method;
        public String url;
        /**
         * Sent as a string value, so JSON text placed here is quoted and escaped rather than
         * nested as an object.
         */
        public String content;
    }
}
