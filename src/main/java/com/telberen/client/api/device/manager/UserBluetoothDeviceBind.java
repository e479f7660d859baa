/*
 * Request object for the device.manager.UserBluetoothDeviceBind call. The caller fills the public
 * data fields first. build() turns them into JSON with Gson and passes that, the method name and a
 * fixed code string to buildSaasApi. createResponse() supplies the Response, whose parseData maps
 * the reply's data object onto bindStatus and userAccount.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 绑定蓝牙设备
 */
public class UserBluetoothDeviceBind extends SaasApiRequest {

    /**
     * Every field is a String, so latitude and longitude go out as JSON strings. Fields left null
     * are dropped from the JSON, because Gson skips nulls by default.
     */
    public static class RequestData {
        public String deviceId;
        public String deviceToken;
        public String name;
        public String deviceModel;
        public String familyId;
        public String uuid;
        public String latitude;
        public String longitude;
    }

    public static class ResponseData {
        public String bindStatus;
        public String userAccount;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public RequestData data = new RequestData();

    public UserBluetoothDeviceBind() {}

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.manager.UserBluetoothDeviceBind", gson.toJson(data), "167602");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
