/*
 * Looks up one condensed record by alarmId, device and channel, and returns its details as a
 * single ResponseData rather than a list. build serializes data and passes it with the API name
 * and "74538". That constant is shared with GetRecordByRecordId and GetRecordByRecordIdForCivil.
 * The Response fills ResponseData from the reply through Gson and prints, rather than throws, any
 * parse error.
 */
package com.telberen.client.api.cloud.record;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 获取概括更多数据
 */
public class GetCondensedRecordByToken extends SaasApiRequest {
    public static class RequestData {
        public String alarmId;
        public String deviceId;
        public String channelId;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("cloud.record.GetCondensedRecordByToken", new Gson().toJson(data), "74538");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public String deviceId;
        public String region;
        public String channelId;
        public long recordId;
        public String thumbUrl;
        public int encryptMode;
        public String encryptSecret;
        public String channelName;
        public String type;
        /**
         * size, flags and timeLength are ints here, unlike the long size in other replies. A reply
         * value beyond the int range fails to parse and leaves data unset.
         */
        public int size;
        public int flags;
        public int timeLength;
        /**
         * startTime is kept as the text the reply sends; no time parsing happens here.
         */
        public String startTime;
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
                // After a failure data is null on a fresh Response, so callers must check it
                // before use.
                e.printStackTrace();
            }
        }
    }
}
