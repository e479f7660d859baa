/*
 * Request for the device.manager.UserBluetoothDeviceUnbind call, which sends only a deviceId.
 * build() serializes data with Gson and passes it to buildSaasApi. The Response from
 * createResponse() maps the reply onto a ResponseData whose only field is the int _nouse.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 解除绑定蓝牙设备
 */
public class UserBluetoothDeviceUnbind extends SaasApiRequest {

    public static class RequestData {
        public String deviceId;
    }

    public static class ResponseData {
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                // A JSON parse failure is only printed, and data keeps its previous value, which
                // is null on a fresh Response. A reply without _nouse gives 0.
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public RequestData data = new RequestData();

    public UserBluetoothDeviceUnbind() {}

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.manager.UserBluetoothDeviceUnbind", gson.toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
