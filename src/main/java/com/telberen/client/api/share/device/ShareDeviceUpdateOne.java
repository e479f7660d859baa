/*
 * Carries a request that changes the functions shared with one accepting user on a device or
 * channel, and binds its reply. Callers set the four strings in data, then build serializes them
 * with Gson for buildSaasApi. createResponse returns the Response that parses the reply.
 */
package com.telberen.client.api.share.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ShareDeviceUpdateOne extends SaasApiRequest {

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        public void parseData(JSONObject jsonobject) {
            Gson gson = new Gson();
            try {
                // On JsonParseException only a stack trace is printed, so data stays null and the
                // caller sees no exception.
                data = gson.fromJson(jsonobject.toString(), com.telberen.client.api.share.device.ShareDeviceUpdateOne.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }


    public static class ResponseData {
        public int _nouse;

        public ResponseData() {
        }
    }


    public static class RequestData {
        public String deviceId;
        public String channelId;
        public String acceptUserId;
        public String functions;

        public RequestData() {
        }
    }

    public RequestData data;

    public ShareDeviceUpdateOne() {
        data = new RequestData();
    }

    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("share.device.ShareDeviceUpdateOne", gson.toJson(data), "4722");
    }


    public TelberenResponse createResponse() {
        return new Response();
    }

}
