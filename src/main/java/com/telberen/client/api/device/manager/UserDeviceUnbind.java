/*
 * Request for the device.manager.UserDeviceUnbind call, which deletes a device. String flags
 * choose whether cloud records, alarms, storage and auto-renewal are deleted with it. build()
 * serializes data with Gson for buildSaasApi. createResponse() returns a Response that maps the
 * reply onto a ResponseData holding only the int _nouse.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 删除设备
 */
public class UserDeviceUnbind extends SaasApiRequest {

    public static class RequestData {
        public String deviceId;
        /**
         * Each delete flag is a String. A flag never assigned stays null and Gson omits it, so the
         * request then carries no value for it at all.
         */
        public String deleteCloudRecords;
        public String deleteCloudAlarms;
        public String deleteCloudStorage;
        public String deleteAutoRenewal;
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

    public UserDeviceUnbind() {}

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.manager.UserDeviceUnbind", gson.toJson(data), "91119");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

}
