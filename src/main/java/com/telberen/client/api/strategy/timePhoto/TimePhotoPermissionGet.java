/*
 * Asks the time-photo permission operation about one device channel and reads back an end time and
 * a result. The request JSON is built from data in build, and the reply is bound by the Response
 * that createResponse returns.
 */
package com.telberen.client.api.strategy.timePhoto;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class TimePhotoPermissionGet extends SaasApiRequest {

    public static class RequestData {

        public String deviceId ;
        public String channelId ;
    }

    public RequestData data = new RequestData();

    public TimePhotoPermissionGet() {
    }

    @Override
    public boolean build() {
        return buildSaasApi("strategy.timePhoto.TimePhotoPermissionGet", new Gson().toJson(data), "3421");
    }

    public static class ResponseData {

        public String endTime ;
        /**
         * Gson reads a JSON number or boolean into a String field as its text, so result holds
         * text whatever JSON type the reply uses.
         */
        public String result ;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jdata) {
            Gson gson = new Gson();
            try {
                // Missing keys leave both fields null. If parsing fails, the trace is printed and
                // data is left unset.
                this.data = gson.fromJson(jdata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public TelberenResponse createResponse() {
        // A new Response is returned each time, so parsed data never carries over between calls.
        return new Response();
    }

}

/**
 DOC
 * 查询延时摄影权限
 **/
