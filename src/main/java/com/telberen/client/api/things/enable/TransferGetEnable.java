/*
 * Reads an enable value for one device channel and a given type. build() serializes the three
 * request strings with Gson for buildSaasApi, and the Response maps the reply into ResponseData
 * with a single enable string.
 */
package com.telberen.client.api.things.enable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class TransferGetEnable extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // Any of the three strings left null is dropped from the JSON by Gson rather than sent as
        // null.
        return buildSaasApi("things.enable.TransferGetEnable", new Gson().toJson(data), "71798");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String channelId;
        public String deviceId;
        public String type;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String enable;
    }
}
