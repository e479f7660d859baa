/*
 * Sets sensitivity and region threshold for one channel's motion detection. deviceId and channelId
 * go at the top level, and content carries the two ints. build() serializes this with Gson and
 * calls buildSaasApi. The url is the same as for the region and stall requests.
 */
package com.telberen.client.api.transfer.alarm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 动检报警灵敏度与阈值配置
 */
public class MotionDetectSensitiveSet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build() {
        return buildSaasApi("transfer.alarm.MotionDetectSensitiveSet", new Gson().toJson(this.data), "3421");
    }

    public static class RequestData {
        public final String url = "/device/alarm/range/config/";
        public String deviceId;
        public String channelId;
        /**
         * Both ints default to 0, so a request sent without setting them sends zeros for sensitive
         * and threshold.
         */
        public Content content = new Content();

        public static class Content {
            public int sensitive; // 灵敏度
            public int threshold; // 区域阈值
        }
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject joData) {
            Gson gson = new Gson();
            try {
                // A JsonParseException is only printed, and data stays null.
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
