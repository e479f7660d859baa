/*
 * Sends a device.info.DeviceScene call: build() turns data into Gson JSON and passes it, with the
 * code "62067", to the inherited buildSaasApi. The Response's parseData maps the reply onto a
 * placeholder ResponseData.
 */
package com.telberen.client.api.device.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceScene extends SaasApiRequest {
    //@formatter:off
        public static class RequestData{
            public String customize;
            /**
             * deviceIds starts empty and is always sent, while customize, deviceId and scene are
             * dropped when null. A request with deviceId "d1" and scene "s" serializes as
             * {"deviceIds":[],"deviceId":"d1","scene":"s"}.
             */
            public List<String> deviceIds = new ArrayList<String>();
            public String deviceId;
            public String scene;
        }

    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        Gson gson = new Gson();
        return super.buildSaasApi("device.info.DeviceScene", gson.toJson(this.data), "62067");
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
