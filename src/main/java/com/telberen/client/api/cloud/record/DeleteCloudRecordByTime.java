/*
 * Deletes a device's records that fall in a time span given as localBeginTime and localEndTime
 * strings, narrowed by channel, multiView and type. Fields go into JSON only when build runs, so
 * set them first. The Response then fills ResponseData from the reply, printing and swallowing any
 * Gson parse error.
 */
package com.telberen.client.api.cloud.record;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 按时间段删除设备的录像
 */
public class DeleteCloudRecordByTime extends SaasApiRequest {
    public static class RequestData {
        public String deviceId;
        public String channelId;
        /**
         * Both times are plain strings passed through as set; no format is checked here.
         */
        public String localBeginTime;
        public String localEndTime;
        public String multiView;
        public String type;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // Passes the same trailing constant "193680" as DeleteCloudRecordByDeviceId, along with
        // this API name and the serialized data.
        return buildSaasApi("cloud.record.DeleteCloudRecordByTime" , new Gson().toJson(data), "193680");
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
                e.printStackTrace();
            }
        }
    }
}
