/*
 * Sends a wifi operation for a device. data carries deviceId, a fixed operate path and content
 * with the link, BSSID, SSID and password strings. build serializes it for buildSaasApi.
 * Response.parseData reads a reply that has only _nouse.
 */
package com.telberen.client.api.transfer.wifi;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class WifiOperate extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // Null content fields are omitted, so setting only SSID and password sends content with
        // just those two keys. Gson uses the field names as keys, so BSSID and SSID go out in
        // upper case.
        return buildSaasApi("transfer.wifi.WifiOperate", new Gson().toJson(data), "3421");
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
                // A JsonParseException is printed and leaves data null.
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
        public final String url = "/device/wifi/operate";
        public Content content = new Content();

        public static class Content {
            public String link;
            public String BSSID;
            public String SSID;
            public String password;
        }
    }
}
