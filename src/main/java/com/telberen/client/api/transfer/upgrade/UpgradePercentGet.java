/*
 * Asks for upgrade progress of the device named by deviceId alone. build serializes data, whose
 * only other key is the fixed process path, to JSON for buildSaasApi. Response.parseData fills
 * percent, status and version from the reply. Set deviceId before calling build.
 */
package com.telberen.client.api.transfer.upgrade;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class UpgradePercentGet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // With deviceId null, Gson omits it and the JSON holds only url.
        return buildSaasApi("transfer.upgrade.UpgradePercentGet", new Gson().toJson(data), "3421");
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
                // The String fields take numeric or text values alike. On a JsonParseException the
                // trace is printed and data stays null.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String percent;
        public String status;
        public String version;
    }

    public static class RequestData {
        public String deviceId;
        public final String url = "/device/upgrade/process";
    }
}
