/*
 * Asks for a cloud-disk url and token for one record. Its RequestData and ResponseData have the
 * same fields as GenerateRecordUrlById; only the API name and the constant "85519" differ. build
 * serializes data at call time, so set fields first. Response then fills token and url from the
 * reply.
 */
package com.telberen.client.api.cloud.record;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 根据录像id获取云盘地址和token
 */
public class GetCloudDiskUrlById extends SaasApiRequest {
    public static class RequestData {
        public String recordPath;
        public String deviceId;
        /**
         * Left at 0 if unset, since Gson writes primitives even at their default value.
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
        return buildSaasApi("cloud.record.GetCloudDiskUrlById", new Gson().toJson(data), "85519");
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
                // Parse errors are printed, not thrown, leaving data null on a new Response.
                e.printStackTrace();
            }
        }
    }
}
