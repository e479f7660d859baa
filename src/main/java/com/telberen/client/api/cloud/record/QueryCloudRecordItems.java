/*
 * Asks how many records a device has in a time window, narrowed by multiView, type and channel,
 * and returns the count in recordsItems. data is serialized when build runs, with the API name and
 * "193680". The Response then reads the count from the reply through Gson.
 */
package com.telberen.client.api.cloud.record;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 获取一个设备的录像条数
 */
public class QueryCloudRecordItems extends SaasApiRequest {
    public static class RequestData {
        public String deviceId;
        public String multiView;
        /**
         * Times are strings passed through unchecked; nothing here validates their format or
         * order.
         */
        public String localBeginTime;
        public String localEndTime;
        public String type;
        public String channelId;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("cloud.record.QueryCloudRecordItems", new Gson().toJson(data), "193680");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        /**
         * A long that reads as 0 both when the reply has no such key and when the count really is
         * zero.
         */
        public long recordsItems;
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // On a parse error the count is not set, and data remains null on a fresh
                // Response.
                e.printStackTrace();
            }
        }
    }
}
