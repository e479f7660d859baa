/*
 * Lists the wifi entries of a device. build serializes deviceId and a fixed info path, with
 * "110831" as the third argument to buildSaasApi. Response.parseData maps the reply into an enable
 * string and a list of InfosElement records.
 */
package com.telberen.client.api.transfer.wifi;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WifiInfos extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // The JSON holds deviceId and url only, and a null deviceId is left out.
        return buildSaasApi("transfer.wifi.WifiInfos", new Gson().toJson(data), "110831");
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
                // A missing infos key keeps the empty list from the initializer. An explicit null
                // in the reply sets the list to null. Any parse error prints the trace and leaves
                // data null.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * enable is a String, so a boolean true in the reply arrives as "true".
         */
        public String enable;
        public List<InfosElement> infos = new ArrayList<>();

        public static class InfosElement {
            public int intensity;
            public String auth;
            public String BSSID;
            public String alias;
            public String SSID;
            public String isRepeater;
            public String wifiType;
            public String status;
        }
    }

    public static class RequestData {
        public String deviceId;
        public final String url = "/device/wifi/info";
    }
}
