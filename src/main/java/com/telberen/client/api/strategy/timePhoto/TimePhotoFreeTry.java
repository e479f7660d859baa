/*
 * Sends a device and channel pair to the time-photo free-trial operation, which expects no useful
 * payload back. build serialises data with Gson, and the Response from createResponse binds the
 * reply to a ResponseData holding only _nouse.
 */
package com.telberen.client.api.strategy.timePhoto;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class TimePhotoFreeTry extends SaasApiRequest {

    public static class RequestData {

        public String deviceId ;
        public String channelId ;
    }

    public RequestData data = new RequestData();

    public TimePhotoFreeTry() {
    }

    @Override
    public boolean build() {
        return buildSaasApi("strategy.timePhoto.TimePhotoFreeTry", new Gson().toJson(data), "3421");
    }

    public static class ResponseData {

        /**
         * Gson ignores every other reply key, so _nouse stays 0 unless the reply carries that
         * exact key.
         */
        public int _nouse ;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jdata) {
            Gson gson = new Gson();
            try {
                // If a JsonParseException is printed here, data stays null on a new Response.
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
 * 延时摄影免费试用
 **/
