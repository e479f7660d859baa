/*
 * Sends the device.pano.StartPanoScan call with a deviceId and secretKey. build() serializes both
 * with Gson for buildSaasApi. The Response from createResponse() reads the int isTCM from the
 * reply.
 */
package com.telberen.client.api.device.pano;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class StartPanoScan extends SaasApiRequest {

    public static class RequestData {
        public String deviceId;
        public String secretKey;
    }

    public static class ResponseData {
        /**
         * Left at 0 when the reply has no isTCM key, so a 0 here cannot tell an absent value from
         * an explicit zero.
         */
        public int isTCM;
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

    public StartPanoScan() {}

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.pano.StartPanoScan", gson.toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
