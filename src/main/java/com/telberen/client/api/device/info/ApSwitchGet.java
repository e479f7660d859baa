/*
 * Reads the on/off state and push period for one deviceId, apId and type through
 * device.info.ApSwitchGet. build() hands the Gson JSON of data, with the code "3421", to the
 * inherited buildSaasApi. parseData maps the reply onto ResponseData.
 */
package com.telberen.client.api.device.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 *
 * 获取告警配置
 *
 */
public class ApSwitchGet extends SaasApiRequest {
    //@formatter:off
        public static class RequestData{
            public String type;
            public String apId;
            public String deviceId;
        }

    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        Gson gson = new Gson();
        return super.buildSaasApi("device.info.ApSwitchGet", gson.toJson(this.data), "3421");
    }

        public static class ResponseData{
            public String pushPeriod;
            /**
             * enable is a primitive boolean, so a reply without that key reads as false, the same
             * as an explicit false.
             */
            public boolean enable;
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
