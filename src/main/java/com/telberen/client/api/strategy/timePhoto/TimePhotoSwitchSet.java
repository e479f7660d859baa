/*
 * Sets the time-photo switch for one device channel. Callers put deviceId, channelId and
 * switchStatus into data before build serialises it. The Response binds a reply that carries no
 * real payload, only the placeholder _nouse field.
 */
package com.telberen.client.api.strategy.timePhoto;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class TimePhotoSwitchSet extends SaasApiRequest {

    public static class RequestData {

        public String deviceId ;
        public String channelId ;
        /**
         * Kept as a String, the same type as switchStatus in TimePhotoDetailGet's response, so a
         * value read there can be sent back unchanged.
         */
        public String switchStatus ;
    }

    public RequestData data = new RequestData();

    public TimePhotoSwitchSet() {
    }

    @Override
    public boolean build() {
        // If switchStatus is left null, Gson omits it from the body entirely.
        return buildSaasApi("strategy.timePhoto.TimePhotoSwitchSet", new Gson().toJson(data), "3421");
    }

    public static class ResponseData {

        public int _nouse ;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jdata) {
            Gson gson = new Gson();
            try {
                // A failed parse prints the trace and leaves data null. Since ResponseData holds
                // only _nouse, a null data here loses no reply content.
                this.data = gson.fromJson(jdata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

}

/**
 DOC
 * 延时摄影开关设置
 **/
