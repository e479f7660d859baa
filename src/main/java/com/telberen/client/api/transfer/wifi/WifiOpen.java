/*
 * Sends a request on a device's wifi open path. build serializes deviceId and the fixed path for
 * buildSaasApi. Response.parseData reads a reply that holds only _nouse. Set deviceId before
 * calling build.
 */
package com.telberen.client.api.transfer.wifi;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class WifiOpen extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // The JSON holds deviceId and url. With deviceId null, only url remains.
        return buildSaasApi("transfer.wifi.WifiOpen", new Gson().toJson(data), "3421");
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
                // Parse errors are printed and swallowed, so data stays null.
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
        public final String url = "/device/wifi/open";
    }
}
