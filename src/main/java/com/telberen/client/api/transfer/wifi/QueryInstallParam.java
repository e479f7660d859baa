/*
 * Reads a device's install parameters. build serializes deviceId and a fixed query path to JSON
 * for buildSaasApi. Response.parseData maps the country and mountMode strings of the reply into
 * ResponseData. deviceId must be set before build.
 */
package com.telberen.client.api.transfer.wifi;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class QueryInstallParam extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // For deviceId "d1" the JSON holds deviceId and url. A null deviceId drops that key.
        return buildSaasApi("transfer.wifi.QueryInstallParam", new Gson().toJson(data), "3421");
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
                // Keys missing from the reply leave country or mountMode null. A parse error is
                // printed and leaves data itself null.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String country;
        public String mountMode;
    }

    public static class RequestData {
        public String deviceId;
        public final String url = "/device/wifi/InstallParam/query";
    }
}
