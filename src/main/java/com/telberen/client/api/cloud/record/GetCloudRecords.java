/*
 * Fetches a device's cloud records for a time window, with need, order and type passed as strings,
 * and returns them as a list of RecordsElement. build serializes data when called, so fields set
 * afterwards are not sent. Response then maps the reply's records array into ResponseData through
 * Gson, ignoring reply keys it does not declare.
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
 * 获取设备的云录像数据
 */
public class GetCloudRecords extends SaasApiRequest {
    public static class RequestData {
        public String channelId;
        public String deviceId;
        public String localBeginTime;
        public String localEndTime;
        /**
         * need and order are passed through exactly as given; nothing here checks their values.
         */
        public String need;
        public String order;
        public String type;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // The constant "123620" is also passed by GetRecordByAlarmId.
        return buildSaasApi("cloud.record.GetCloudRecords", new Gson().toJson(data), "123620");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public static class RecordsElement {
            public String deviceId;
            public String localBeginTime;
            public String channelId;
            public long recordId;
            public String region;
            public String type;
            public String thumbUrl;
            /**
             * Reply fields are copied as the reply gives them; encryptMode and flags read as 0
             * when absent.
             */
            public int encryptMode;
            public String encryptSecret;

            public int flags;

            public String localEndTime;
            public long size;
            /**
             * Declared as strings, so these timestamps come back as text and must be parsed by the
             * caller before any arithmetic.
             */
            public String localBeginTimeStamp;
            public String localEndTimeStamp;
            public String recordPath;
            public String strategyType;
        }

        /**
         * Gson builds ResponseData through its no-argument constructor, so a reply without records
         * leaves this empty list in place.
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
                // On failure data itself stays null, not an object with an empty list.
                e.printStackTrace();
            }
        }
    }
}
