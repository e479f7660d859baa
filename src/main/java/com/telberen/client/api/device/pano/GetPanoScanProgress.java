/*
 * Sends the device.pano.GetPanoScanProgress call for one deviceId. build() serializes the request
 * with Gson for buildSaasApi. The Response from createResponse() reads the integer percent from
 * the reply.
 */
package com.telberen.client.api.device.pano;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetPanoScanProgress extends SaasApiRequest {

    public static class RequestData {
        public String deviceId;
    }

    public static class ResponseData {
        /**
         * A reply without percent reads as 0, because this is a primitive int. A non-numeric value
         * makes Gson throw JsonSyntaxException, a JsonParseException that parseData only prints,
         * leaving data null.
         */
        public int percent;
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

    public GetPanoScanProgress() {}

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.pano.GetPanoScanProgress", gson.toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
