/*
 * Deletes condensed records by listing their ids in recordIds together with device, product and
 * channel. build turns data into JSON with Gson and passes it, with the API name and "167795", to
 * buildSaasApi. createResponse supplies a Response whose parseData reads the reply into a
 * ResponseData holding only _nouse.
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
 * 根据recordId列表,来删除概括录像
 */
public class DeleteCondensedRecords extends SaasApiRequest {
    public static class RequestData {
        public String deviceId;
        public String productId;
        public String channelId;
        /**
         * Ids are boxed Longs in a list that starts empty; if none are added the JSON carries
         * "recordIds":[] rather than dropping the key.
         */
        public List<Long> recordIds = new ArrayList<>();
    }

    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        return buildSaasApi("cloud.record.DeleteCondensedRecords", new Gson().toJson(data), "167795");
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
                // A parse failure is printed and ignored, so data may remain null after parseData
                // returns.
                e.printStackTrace();
            }
        }
    }
}
