/*
 * Sets which grid blocks a channel's motion detection watches. deviceId and channelId are sent at
 * the top level, and content carries only the region mask. build() serializes this with Gson for
 * buildSaasApi. MotionDetectSensitiveSet and MotionDetectStallSet send to the same url, each with
 * different content keys.
 */
package com.telberen.client.api.transfer.alarm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 设置动检报警区域
 */
public class MotionDetectRegionSet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build() {
        return buildSaasApi("transfer.alarm.MotionDetectRegionSet", new Gson().toJson(this.data), "71798");
    }

    public static class RequestData {
        /**
         * This path is the same one used by the sensitivity and stall requests; only the content
         * keys differ.
         */
        public final String url = "/device/alarm/range/config/";
        public String deviceId;
        public String channelId;
        public Content content = new Content();

        public static class Content {
            public String region;    // 区域位掩码，每一个bit为1表示该块区域需要检测，否则不检测
        }
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject joData) {
            Gson gson = new Gson();
            try {
                // On a JsonParseException the trace is printed and data stays null.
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
