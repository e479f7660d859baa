/*
 * Asks for a record bitmap for one month of a device's channel, picked by year and month, and
 * returns it as the bitmap string. build serializes data when called, with the API name and
 * "193680". The Response copies the reply's bitmap into ResponseData, leaving it null if absent or
 * unparsed.
 */
package com.telberen.client.api.cloud.record;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 查询一个月内的录像位图
 */
public class QueryCloudRecordBitmap extends SaasApiRequest {
    public static class RequestData {
        public String deviceId;
        public String multiView;
        public String productId;
        public String type;
        public String channelId;
        /**
         * year and month are ints sent as given; unset they go out as 0, and no range is checked
         * here.
         */
        public int year;
        public int month;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("cloud.record.QueryCloudRecordBitmap", new Gson().toJson(data), "193680");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        /**
         * Kept as the raw string from the reply; no decoding happens in this class.
         */
        public String bitmap;
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // A parse error is printed only, so data may be null after this returns.
                e.printStackTrace();
            }
        }
    }
}
