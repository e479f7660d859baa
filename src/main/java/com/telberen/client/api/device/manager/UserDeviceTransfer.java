/*
 * Request for the device.manager.UserDeviceTransfer call, which moves devices from a sending
 * account to an accepting one using a validation code. The caller fills data, including deviceList
 * or deviceIds, before build(). build() serializes it with Gson for buildSaasApi. The Response
 * maps the reply onto a ResponseData holding only _nouse.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 转让设备
 */
public class UserDeviceTransfer extends SaasApiRequest {

    public static class RequestData {
        public static class DeviceListElement {

            /**
             * Gson writes each element's deviceId and productId by field name and omits whichever
             * is still null.
             */
            public DeviceListElement() {
            }
            public String deviceId;//设备id
            public String productId;//设备productId
        }

        /**
         * deviceList and deviceIds both start empty. Unless reassigned to null they are written
         * even when nothing was added, for example as "deviceList":[] and "deviceIds":[].
         */
        public List<DeviceListElement> deviceList = new ArrayList<>();
        public String sendCodeAccount;//转让人账号
        public String acceptUserId;//接受人用户id
        public String acceptAccount;//接受人账号
        public String validCode;//校验码

        public String deleteCloudRecords;
        public String deleteCloudAlarms;

        public List<String> deviceIds  = new ArrayList<>();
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

    public UserDeviceTransfer() {}

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.manager.UserDeviceTransfer", gson.toJson(data), "203503");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

}
