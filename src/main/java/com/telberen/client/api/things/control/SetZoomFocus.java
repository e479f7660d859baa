/*
 * Sets the zoom-focus value of one camera channel: build serializes deviceId, type, channelId and
 * zoomFocus under things.control.SetZoomFocus, and the paired Response maps back a single
 * zoomFocus number.
 */
package com.telberen.client.api.things.control;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 设置摄像机变倍变焦
 */
public class SetZoomFocus extends SaasApiRequest {

    /**
     * Read by build at call time; null strings are omitted, while zoomFocus is always written.
     */
    public RequestData data = new RequestData();

    @Override public boolean build() {
        // Uses the same code string "71798" as GetZoomFocus.
        return buildSaasApi("things.control.SetZoomFocus", new Gson().toJson(data), "71798");
    }

    @Override public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override public void parseData(JSONObject jsonObject) {
            Gson gson = new Gson();
            try {
                // Keys other than zoomFocus are ignored.
                data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // The error is only printed; data stays null.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * Reads 0.0 when the reply omits the key.
         */
        public double zoomFocus;
    }

    public static class RequestData {
        public String deviceId;
        /**
         * 操作类型
         */
        public String type;
        /**
         * A string here, so channel 1 is sent as "1".
         */
        public String channelId;
        public double zoomFocus;
    }
}
