/*
 * Sends a request on a device's wifi close path. build serializes deviceId and the fixed path to
 * JSON for buildSaasApi. Response.parseData reads a reply that carries only _nouse. Set deviceId
 * before calling build.
 */
package com.telberen.client.api.transfer.wifi;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class WifiClose extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // A null deviceId is omitted, which leaves url as the only key.
        return buildSaasApi("transfer.wifi.WifiClose", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // A JsonParseException is printed and leaves data null. A null data therefore only
                // shows that this parse failed, not what the server did.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public int _nouse;
    }

    public static class RequestData {
        public String deviceId;
        public final String url = "/device/wifi/close";
    }
}
