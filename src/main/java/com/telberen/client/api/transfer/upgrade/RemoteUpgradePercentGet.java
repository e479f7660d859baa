/*
 * Asks for upgrade progress of a device. It is addressed by deviceId plus a serial number in
 * content, next to a fixed process path. build serializes data to JSON for buildSaasApi, and
 * Response.parseData reads the reply into the percent, status and version strings. Set data before
 * build, since each call to build serializes it once.
 */
package com.telberen.client.api.transfer.upgrade;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class RemoteUpgradePercentGet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // If content.sn is left null, Gson omits it and content is sent as an empty object.
        return buildSaasApi("transfer.upgrade.RemoteUpgradePercentGet", new Gson().toJson(data), "3421");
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
                // The three fields are Strings, so a numeric percent such as 45 is read as "45"
                // and does not fail. A failed parse prints the trace and leaves data null.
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
        public final String url = "/device/access/device/upgrade/process";
        public Content content = new Content();

        public static class Content {
            public String sn;
        }
    }
}
