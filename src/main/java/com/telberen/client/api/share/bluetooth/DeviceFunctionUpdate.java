/*
 * Wraps the share.bluetooth.DeviceFunctionUpdate call, which sends one device id with a list of
 * per-account share entries. Callers set data.deviceId and add ShareInfosElement items before
 * calling build(). build() turns data into JSON with Gson and passes it to buildSaasApi with the
 * method name and a fixed serial string. Response.parseData maps the reply onto a ResponseData
 * with no meaningful fields.
 */
package com.telberen.client.api.share.bluetooth;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceFunctionUpdate extends SaasApiRequest {
    public static class RequestData {
        public String deviceId;

        public static class ShareInfosElement {
            public String account;
            public String accountStatus;
            public String accountType;
            public String functions;
        }

        /**
         * The list starts empty rather than null, so callers can add entries directly. A request
         * that adds none serializes shareInfos as an empty array.
         */
        public List<ShareInfosElement> shareInfos = new ArrayList<>();

    }

    public static class ResponseData {
        public int _nouse;
    }


    @Override
    public boolean build() {
        String serialNo = "43588";
        Gson gson = new Gson();
        return this.buildSaasApi("share.bluetooth.DeviceFunctionUpdate", gson.toJson(data), serialNo);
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
