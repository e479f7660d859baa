/*
 * Reads the motion detection parameters of one channel. deviceId and channelId sit beside url at
 * the top level of the JSON that build() passes to buildSaasApi, with no content object. The reply
 * gives the grid size, the region mask, the sensitivity, the stall time in seconds and the
 * threshold. The set requests for region, sensitivity and stall write these same values back.
 */
package com.telberen.client.api.transfer.alarm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 获取动检报警参数
 */
public class MotionDetectParamGet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build() {
        return buildSaasApi("transfer.alarm.MotionDetectParamGet", new Gson().toJson(this.data), "71798");
    }

    public static class RequestData {
        public final String url = "/device/alarm/range/query/";
        public String deviceId;
        public String channelId;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject joData) {
            Gson gson = new Gson();
            try {
                // A failed parse prints the trace and leaves data null.
                this.data = gson.fromJson(joData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * With row 3 and column 4 the grid has 12 blocks. As the region comment states, each block
         * has one bit that turns detection on or off.
         */
        public int column;    // 区域列数
        public String region;    // 区域位掩码，每一个bit为1表示该块区域需要检测，否则不检测
        public int row;    // 区域行数
        public int sensitive;    // 灵敏度
        public int stall;    // 超时停顿时间，单位:秒
        public int threshold;    // 区域阈值
    }
}
