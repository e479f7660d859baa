/*
 * Sets the stall time of one channel's motion detection in seconds. deviceId and channelId go at
 * the top level, and content carries only stall. build() serializes this with Gson for
 * buildSaasApi, and the reply maps onto ResponseData, which holds one int.
 */
package com.telberen.client.api.transfer.alarm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 设置动检停顿时长
 */
public class MotionDetectStallSet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build() {
        return buildSaasApi("transfer.alarm.MotionDetectStallSet", new Gson().toJson(this.data), "3421");
    }

    public static class RequestData {
        /**
         * This url is shared with the region and sensitivity requests; stall is the only key in
         * content here.
         */
        public final String url = "/device/alarm/range/config/";
        public String deviceId;
        public String channelId;
        public Content content = new Content();

        public static class Content {
            /**
             * stall defaults to 0, so a request sent without setting it sends 0 seconds.
             */
            public int stall;    // 超时停顿时间，单位:秒
        }
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject joData) {
            Gson gson = new Gson();
            try {
                // On failure the trace is printed and data stays null.
                this.data = gson.fromJson(joData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public int _nouse;
    }
}
