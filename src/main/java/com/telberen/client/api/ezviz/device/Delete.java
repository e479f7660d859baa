/*
 * Deletes one device, picked by its serial number, through buildSaasApi. build() serializes data
 * when called, and createResponse() supplies the Response that parses the reply.
 */
package com.telberen.client.api.ezviz.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class Delete extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // With deviceSerial left null, Gson omits it and the body is {}.
        return buildSaasApi(
                "ezviz.device.Delete",
                new Gson().toJson(this.data),
                "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {

        /** 设备sn码 */
        public String deviceSerial;
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // Printed only; data stays null after a bad reply.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * Gson skips reply keys with no matching field, so any well-formed reply object gives
         * _nouse 0.
         */
        public int _nouse;
    }
}
