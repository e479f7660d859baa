/*
 * Requests share.bluetooth.GenerateQRCode for one device. build() serializes data with Gson and
 * passes it to buildSaasApi with the method name and a fixed serial string. Response.parseData
 * reads the reply into type, code and expireTime.
 */
package com.telberen.client.api.share.bluetooth;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GenerateQRCode extends SaasApiRequest {
    public static class RequestData {
        public String deviceId;
        /**
         * Held as a String, so Gson sends it quoted: days = "7" is written as "days":"7", not as a
         * JSON number.
         */
        public String days;
    }

    public static class ResponseData {
        public String type;
        public String code;
        public String expireTime;
    }


    @Override
    public boolean build() {
        String serialNo = "3421";
        Gson gson = new Gson();
        return this.buildSaasApi("share.bluetooth.GenerateQRCode", gson.toJson(data), serialNo);
    }

    public RequestData data = new RequestData();


    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;


        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            // If the reply cannot be bound, the stack trace is printed and data stays null, so
            // readers must check it before use.
            try {
                this.data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
