/*
 * Request for the device.manager.UserDeviceCancel call, which cancels a user account. Depending on
 * type, it can also remove devices, cloud records and alarms. build() serializes data with Gson
 * for buildSaasApi. The Response from createResponse() maps the reply onto a ResponseData holding
 * only the int _nouse.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 注销用户
 */
public class UserDeviceCancel extends SaasApiRequest {

    public static class RequestData {
        public String account;
        public String validCode;
        public String deviceId;
        /**
         * 1 注销用户(无设备,新账号授权到设备)
         * 2 注销用户(有设备,继续授权到首页)
         * 3 删除设备且注销用户(无设备,新账号授权到设备)
         * 4 删除设备且注销用户(有设备,继续授权到首页)
         * 5 删除云录播，删除云报警且注销用户(用于用户注销，若有待领取，先准备更名；若无进行完整清除)
         * 6 删除首页
         * 7 删除自己账号下非首页
         */
        public String type;
        /**
         * type and the two delete flags are Strings, so a value such as type 3 must be set as "3".
         * Any of them left null is omitted from the request JSON.
         */
        public String deleteCloudRecords;
        public String deleteCloudAlarms;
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
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public RequestData data = new RequestData();

    public UserDeviceCancel() {}

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.manager.UserDeviceCancel", gson.toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

}
