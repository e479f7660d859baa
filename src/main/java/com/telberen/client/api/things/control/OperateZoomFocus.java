/*
 * Sends a zoom-focus operation to one camera channel: build serializes deviceId, type, channelId
 * and action under things.control.OperateZoomFocus, and the paired Response maps only a
 * placeholder key.
 */
package com.telberen.client.api.things.control;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 摄像机变倍变焦操作
 */
public class OperateZoomFocus extends SaasApiRequest {

    /**
     * All four request fields are strings, so any left null are omitted from the JSON body.
     */
    public RequestData data = new RequestData();

    @Override public boolean build() {
        // deviceId "d1" and channelId "1" with type and action null serialize to
        // {"deviceId":"d1","channelId":"1"}.
        return buildSaasApi("things.control.OperateZoomFocus", new Gson().toJson(data), "3421");
    }

    @Override public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override public void parseData(JSONObject jsonObject) {
            Gson gson = new Gson();
            try {
                // Only _nouse would be mapped from the reply; other keys are ignored.
                data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // Failures are printed and data stays null.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public int _nouse;
    }

    public static class RequestData {
        public String deviceId;
        /**
         * 操作类型
         */
        public String type;
        /**
         * Sent as a JSON string, for example "1", whereas GetZoomFocus replies carry channelId as
         * a number.
         */
        public String channelId;
        public String action;
    }
}
