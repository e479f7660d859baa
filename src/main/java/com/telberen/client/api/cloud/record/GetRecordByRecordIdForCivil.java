/*
 * Fetches one record from only its type and recordId, with no device in the request. It gets back
 * the record together with its deviceId, channelId and userId. build serializes data and passes
 * the API name and "74538". The Response maps the reply into ResponseData through Gson, printing
 * any parse failure.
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
public class GetRecordByRecordIdForCivil extends SaasApiRequest {
    /**
     * Only two fields: a null type is omitted from the JSON, while recordId is sent even at 0.
     */
    public static class RequestData {
        public String type;
        public long recordId;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("cloud.record.GetRecordByRecordIdForCivil", new Gson().toJson(data), "74538");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public String deviceId;
        public String localBeginTime;
        public int flags;
        public int encryptMode;
        public String encryptSecret;
        public String localEndTime;
        public String region;
        /**
         * userId, recordId and size default to 0 when the reply omits them, so 0 cannot be told
         * apart from absent.
         */
        public long userId;
        public long recordId;
        public long size;
        public String recordPath;
        public String channelId;
        public String thumbUrl;
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // data stays null on a new Response after a parse error.
                e.printStackTrace();
            }
        }
    }
}
