/*
 * Requests an upgrade of the device named by deviceId from a package URL, with no serial number.
 * build serializes data, which holds the fixed path and a content object with packageUrl, to JSON
 * for buildSaasApi. Response.parseData maps the reply into ResponseData, which carries only
 * _nouse. Fill the fields of data before calling build.
 */
package com.telberen.client.api.transfer.upgrade;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class UpgradeExcute extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // Serialization happens here, so changes made to data later are not sent unless build runs
        // again. A null packageUrl produces an empty content object.
        return buildSaasApi("transfer.upgrade.UpgradeExcute", new Gson().toJson(data), "3421");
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
                // A JsonParseException is printed and swallowed, which leaves data null, so check
                // data before reading _nouse.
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
        public final String url = "/device/upgrade/excute";
        public Content content = new Content();

        public static class Content {
            public String packageUrl;
        }
    }
}
