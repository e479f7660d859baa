/*
 * Fetches one record by recordId and region for a device and type, returning its times, size,
 * encryption fields, thumbnail and path in ResponseData. build serializes data when called and
 * passes it with the API name and "74538". The Response then maps the reply through Gson, printing
 * any parse error and leaving data unset.
 */
package com.telberen.client.api.cloud.record;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 根据录像id获取录像数据
 */
public class GetRecordByRecordId extends SaasApiRequest {
    public static class RequestData {
        public String deviceId;
        public String region;
        /**
         * Sent as 0 if never set, because Gson writes primitive fields at their default.
         */
        public long recordId;
        public String type;

    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("cloud.record.GetRecordByRecordId", new Gson().toJson(data), "74538");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    /**
     * Only reply keys matching these names are kept; others are dropped by Gson.
     */
    public static class ResponseData {
        public String localBeginTime;
        public int flags;
        public int encryptMode;
        public String encryptSecret;
        public String localEndTime;
        public String region;
        public long size;
        public long recordId;
        public String thumbUrl;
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
                // On failure data stays null on a fresh Response, so check it before use.
                e.printStackTrace();
            }
        }
    }
}
