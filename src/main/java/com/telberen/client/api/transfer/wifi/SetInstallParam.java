/*
 * Writes the same two install parameters that the query returns. data carries deviceId, a fixed
 * config path and a content object with country and mountMode. build serializes data for
 * buildSaasApi, and Response.parseData reads a reply whose only field is _nouse.
 */
package com.telberen.client.api.transfer.wifi;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetInstallParam extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // Only non-null content fields are sent. Setting country alone sends a content object
        // without mountMode, and setting neither sends an empty content.
        return buildSaasApi("transfer.wifi.SetInstallParam", new Gson().toJson(data), "3421");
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
                // Parse failures are printed and swallowed, which leaves data null.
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
        public final String url = "/device/wifi/InstallParam/config";
        public Content content = new Content();

        public static class Content {
            public String country;
            public String mountMode;
        }
    }
}
