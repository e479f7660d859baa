/*
 * Builds the share.bluetooth.ConfirmQRCodeShare call. The caller fills data, then build()
 * serializes it with Gson and hands the JSON, the method name and a fixed serial string to
 * buildSaasApi. createResponse supplies a Response, whose parseData maps the returned JSON onto a
 * ResponseData that carries no meaningful field.
 */
package com.telberen.client.api.share.bluetooth;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ConfirmQRCodeShare extends SaasApiRequest {
    public static class RequestData {
        /**
         * This is a primitive, so Gson always writes it and sends false when the caller never sets
         * it. The String fields are left out of the JSON while they are null.
         */
        public boolean confirm;
        public String functions;
        public String sharedId;
    }

    public static class ResponseData {
        public int _nouse;
    }


    @Override
    public boolean build() {
        String serialNo = "42953";
        Gson gson = new Gson();
        return this.buildSaasApi("share.bluetooth.ConfirmQRCodeShare", gson.toJson(data), serialNo);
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
