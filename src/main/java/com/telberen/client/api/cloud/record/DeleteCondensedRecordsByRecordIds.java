/*
 * Deletes condensed records whose ids are listed in recordIds for one device, channel and product.
 * It has the same fields as DeleteCondensedRecords; it differs in API name and in the constant
 * "163706". Set data first, then call build. The reply is read by Response into a ResponseData
 * with only _nouse.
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
 * 传递录像id，删除概况录像数据
 */
public class DeleteCondensedRecordsByRecordIds extends SaasApiRequest {

    public static class RequestData {
        public String deviceId;
        public String channelId;
        public String productId;
        /**
         * Starts empty and is sent as [] if nothing is added before build.
         */
        public List<Long> recordIds = new ArrayList<>();
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("cloud.record.DeleteCondensedRecordsByRecordIds", new Gson().toJson(data), "163706");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // On a parse error only the trace is printed; data stays null on a fresh Response.
                e.printStackTrace();
            }
        }
    }
}
