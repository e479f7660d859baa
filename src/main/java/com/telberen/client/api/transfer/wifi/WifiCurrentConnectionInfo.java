/*
 * Reads a device's current wifi connection. build serializes deviceId with a fixed path and passes
 * "31410" as the third argument to buildSaasApi. Response.parseData maps the reply into
 * ResponseData, which holds alias, BSSID, channel, link, intensity, repeater and signal fields.
 */
package com.telberen.client.api.transfer.wifi;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class WifiCurrentConnectionInfo extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // The JSON holds deviceId and url, and a null deviceId is left out.
        return buildSaasApi("transfer.wifi.WifiCurrentConnectionInfo", new Gson().toJson(data), "31410");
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
                // Most fields are Strings and accept any scalar. intensity is an int, so a
                // non-numeric value such as "high" raises a JsonSyntaxException, which is a
                // JsonParseException, prints it and leaves data null. A missing linkEnable stays
                // false.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String alias;
        public String BSSID;
        public String channel;
        public boolean linkEnable;
        public int intensity;
        public String isRepeater;
        public String sigStrength;
        public String SSID;
    }

    public static class RequestData {
        public String deviceId;
        public final String url = "/device/wifi/current";
    }
}
