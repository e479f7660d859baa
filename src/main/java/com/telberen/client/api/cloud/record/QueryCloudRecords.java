/*
 * Queries a device's cloud records in a time window, filtered by multiView, type, channel and
 * multiType, plus recordId and count, and returns a list of RecordsElement. build serializes data
 * when called, passing the API name and "193680". The Response turns the reply's records array
 * into ResponseData through Gson.
 */
package com.telberen.client.api.cloud.record;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询设备的云录像数据
 */
public class QueryCloudRecords extends SaasApiRequest {
    public static class RequestData {
        public String deviceId;
        public String multiView;
        public String localBeginTime;
        public String localEndTime;
        public String type;
        public String channelId;
        public String multiType;
        /**
         * recordId and count are primitives, so both are always in the JSON, as 0 when unset.
         */
        public long recordId;
        public int count;
        public String productId;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("cloud.record.QueryCloudRecords", new Gson().toJson(data), "193680");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    /**
     * Each element resembles GetCloudRecords' RecordsElement but adds pairKey and multiType and
     * has no deviceId or timestamp fields.
     */
    public static class ResponseData {
        public static class RecordsElement {
            public String pairKey;
            public String localBeginTime;
            public String recordPath;
            public String channelId;
            public long recordId;
            public String region;
            public String type;
            public long size;
            public String thumbUrl;
            public int encryptMode;
            public String encryptSecret;

            public int flags;

            public String localEndTime;
            public String strategyType;

            public String multiType;
        }

        /**
         * Filled via the no-argument constructor, so a reply without records leaves an empty list,
         * not null.
         */
        public List<RecordsElement> records = new ArrayList<>();
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // On a parse error data itself stays null, so check it before reading records.
                e.printStackTrace();
            }
        }
    }
}
