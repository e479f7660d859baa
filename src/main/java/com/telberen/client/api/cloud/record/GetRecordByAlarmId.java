/*
 * Fetches the record linked to an alarm, given device, channel, alarmId, product and type, and
 * reads the reply into one ResponseData. Set data before build, which serializes it and passes the
 * API name and "123620", the same constant as GetCloudRecords. Response maps reply keys onto
 * fields by name through Gson; keys it lacks are ignored and missing fields keep defaults.
 */
package com.telberen.client.api.cloud.record;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 根据报警id获取录像数据
 */
public class GetRecordByAlarmId extends SaasApiRequest {
    public static class RequestData {
        public String deviceId;
        public String channelId;
        public String alarmId;
        public String productId;
        public String type;

    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("cloud.record.GetRecordByAlarmId", new Gson().toJson(data), "123620");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    /**
     * Unlike GetCloudRecords' RecordsElement, this has no deviceId or type field, so any such
     * reply keys are dropped.
     */
    public static class ResponseData {
        public String localBeginTime;
        public int encryptMode;
        public int flags;
        public String region;
        public String encryptSecret;
        public String localEndTime;
        public String channelId;
        public long recordId;
        /**
         * size and recordId are longs and read as 0 when the reply omits them.
         */
        public long size;
        public String thumbUrl;
        public String strategyType;
        public String recordPath;
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // A parse error is printed and swallowed; data stays null on a new Response.
                e.printStackTrace();
            }
        }
    }
}
