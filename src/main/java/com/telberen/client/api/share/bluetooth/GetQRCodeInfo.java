/*
 * Looks up a QR code through share.bluetooth.GetQRCodeInfo. The caller sets data.code, and build()
 * turns data into JSON with Gson for buildSaasApi, together with the method name and a fixed
 * serial string. Response.parseData binds the reply to device, nickname and expiry fields.
 */
package com.telberen.client.api.share.bluetooth;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetQRCodeInfo extends SaasApiRequest {
    public static class RequestData {
        public String code;
    }

    public static class ResponseData {
        public String deviceId;
        public String deviceName;
        public String nickname;
        /**
         * Both expiry values are kept as strings. Any reply field absent from the JSON is left
         * null.
         */
        public String expireDays;
        public String expireTime;
    }


    @Override
    public boolean build() {
        String serialNo = "8310";
        Gson gson = new Gson();
        return this.buildSaasApi("share.bluetooth.GetQRCodeInfo", gson.toJson(data), serialNo);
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
            try {
                this.data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
