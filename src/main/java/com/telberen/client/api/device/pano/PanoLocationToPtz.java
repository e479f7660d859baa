/*
 * Sends a panorama point for one device through the device.pano.PanoLocationToPtz call. build()
 * serializes deviceId, panoX and panoY with Gson for buildSaasApi. The Response reads a reply
 * holding only the int _nouse.
 */
package com.telberen.client.api.device.pano;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class PanoLocationToPtz extends SaasApiRequest {

    public static class RequestData {
        public String deviceId;
        /**
         * panoX and panoY are primitives, so Gson always writes them, even if unset. A request
         * with only deviceId "A1" becomes {"deviceId":"A1","panoX":0,"panoY":0}.
         */
        public int panoX;
        public int panoY;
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

    public PanoLocationToPtz() {}

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.pano.PanoLocationToPtz", gson.toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
