/*
 * Asks for a url and token for one record, located by recordPath, recordId, region, device,
 * channel, product and type. Fill data before build, which serializes it with the API name and
 * "71749". The reply is then read into ResponseData, whose token and url stay null if the reply
 * lacks them.
 */
package com.telberen.client.api.cloud.record;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 根据录像id生成录像地址和token
 */
public class GenerateRecordUrlById extends SaasApiRequest {
    public static class RequestData {
        public String recordPath;
        public String deviceId;
        /**
         * Primitive long, so it is sent as 0 when not set, while unset strings are dropped.
         */
        public long recordId;
        public String region;
        public String productId;
        public String type;
        public String channelId;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("cloud.record.GenerateRecordUrlById", new Gson().toJson(data), "71749");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public String token;
        public String url;
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // On a parse error data stays null, so check it before reading token or url.
                e.printStackTrace();
            }
        }
    }
}
