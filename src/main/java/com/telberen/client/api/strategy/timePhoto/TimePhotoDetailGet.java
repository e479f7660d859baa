/*
 * Sends a device and channel pair to the time-photo detail operation and reads back an end time
 * and switch status as text. Callers fill data before calling build, which turns it into JSON for
 * buildSaasApi. The Response from createResponse maps the returned JSON object onto ResponseData
 * through Gson.
 */
package com.telberen.client.api.strategy.timePhoto;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class TimePhotoDetailGet extends SaasApiRequest {

    public static class RequestData {

        public String deviceId ;
        public String channelId ;
    }

    public RequestData data = new RequestData();

    public TimePhotoDetailGet() {
    }

    @Override
    public boolean build() {
        // Gson leaves out fields that are still null, so an unset deviceId or channelId is missing
        // from the body rather than sent as null.
        return buildSaasApi("strategy.timePhoto.TimePhotoDetailGet", new Gson().toJson(data), "3421");
    }

    public static class ResponseData {

        public String endTime ;
        public String switchStatus ;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jdata) {
            Gson gson = new Gson();
            try {
                // Converting the object back to text lets Gson bind it. Unknown keys are dropped
                // and missing keys stay null. On a parse error the trace is printed and data keeps
                // its previous value, which is null on a fresh Response.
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
 * 查询延时摄影详情
 **/
