/*
 * Carries a request that changes one Bluetooth share, naming the device, the accepting user and a
 * days value, and binds its reply. After the caller sets data, build serializes it with a default
 * Gson and passes the JSON to buildSaasApi. createResponse returns the matching Response.
 */
package com.telberen.client.api.share.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ShareBluetoothDeviceUpdateOne extends SaasApiRequest {

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        public void parseData(JSONObject jsonobject) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsonobject.toString(), com.telberen.client.api.share.device.ShareBluetoothDeviceUpdateOne.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }


    public static class ResponseData {
        public int _nouse;

        public ResponseData() {
        }
    }


    public static class RequestData {
        public String deviceId;
        public String acceptUserId;
        public String days;

        public RequestData() {
        }
    }

    public RequestData data;

    public ShareBluetoothDeviceUpdateOne() {
        data = new RequestData();
    }

    public boolean build() {
        Gson gson = new Gson();
        // A default Gson omits null fields, so any of the three strings left unset is absent from
        // the JSON rather than sent as null.
        return buildSaasApi("share.device.ShareBluetoothDeviceUpdateOne", gson.toJson(data), "4779");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

}
