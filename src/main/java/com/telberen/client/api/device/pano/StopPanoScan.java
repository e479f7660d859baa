/*
 * Sends the device.pano.StopPanoScan call for one device. build() serializes the deviceId with
 * Gson for buildSaasApi. createResponse() returns a Response that maps the reply onto a
 * ResponseData holding only the int _nouse.
 */
package com.telberen.client.api.device.pano;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class StopPanoScan extends SaasApiRequest {

    public static class RequestData {
        public String deviceId;
    }

    public static class ResponseData {
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public RequestData data = new RequestData();

    public StopPanoScan() {}

    /**
     * data is read when build() runs, so deviceId must be set first. If it is still null, Gson
     * writes {}.
     */
    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.pano.StopPanoScan", gson.toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
