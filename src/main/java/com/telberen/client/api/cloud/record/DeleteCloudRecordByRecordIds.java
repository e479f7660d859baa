/*
 * Deletes records chosen by id, where each entry in records pairs a recordId with its region,
 * alongside device, channel, multiView, type and productId. build serializes the whole
 * RequestData, nested list included, into one JSON text. Response then maps the reply into
 * ResponseData, whose only field is _nouse.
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
 * 传递录像id，删除录像数据
 */
public class DeleteCloudRecordByRecordIds extends SaasApiRequest {

    public static class RequestData {
        public String deviceId;
        public String channelId;
        public String multiView;
        public String type;
        public String productId;

        /**
         * recordId is a primitive long, so an element added without setting it is sent with
         * recordId 0.
         */
        public static class RecordsElement {
            public String region;
            public long recordId;
        }

        /**
         * Starts as an empty list, so a request built without adding entries sends "records":[]
         * rather than omitting the key.
         */
        public List<RecordsElement> records = new ArrayList<>();

    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("cloud.record.DeleteCloudRecordByRecordIds", new Gson().toJson(data), "194646");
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
                // If Gson rejects the reply, the trace is printed and data stays null on a fresh
                // Response.
                e.printStackTrace();
            }
        }
    }
}
