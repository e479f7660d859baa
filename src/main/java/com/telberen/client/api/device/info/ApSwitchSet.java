/*
 * Sets the switch state through device.info.ApSwitchSet. build() sends data as Gson JSON with the
 * code "3421" through the inherited buildSaasApi, and the reply maps onto a placeholder
 * ResponseData.
 */
package com.telberen.client.api.device.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ApSwitchSet extends SaasApiRequest {
    //@formatter:off
        public static class RequestData{
            public String type;
            /**
             * Every request field is a String, enable included, so it must be given as text. Any
             * field left null is omitted from the JSON rather than sent as null.
             */
            public String enable;
            public String pushPeriod;
            public String apId;
            public String deviceId;
        }

    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        Gson gson = new Gson();
        return super.buildSaasApi("device.info.ApSwitchSet", gson.toJson(this.data), "3421");
    }

        public static class ResponseData{
            public int _nouse;
        }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson){
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
    //@formatter:on
}
