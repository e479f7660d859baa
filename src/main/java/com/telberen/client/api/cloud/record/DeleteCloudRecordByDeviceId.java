/*
 * Builds a request to delete a device's records, scoped by channel, multiView and type, and reads
 * back a reply that carries only the _nouse field. Set the fields of data before build. build
 * turns them into JSON and passes that, the API name and the constant "193680" to buildSaasApi,
 * returning its result.
 */
package com.telberen.client.api.cloud.record;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 删除设备的录像
 */
public class DeleteCloudRecordByDeviceId extends SaasApiRequest {
    public static class RequestData {
        public String deviceId;
        public String channelId;
        public String multiView;
        public String type;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // Every field here is a String, so any left null is left out of the JSON by Gson's default
        // settings rather than sent as null.
        return buildSaasApi("cloud.record.DeleteCloudRecordByDeviceId", new Gson().toJson(data), "193680");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // A reply that does not match ResponseData only prints the trace and leaves data
                // unset, null on a new Response.
                e.printStackTrace();
            }
        }
    }
}
