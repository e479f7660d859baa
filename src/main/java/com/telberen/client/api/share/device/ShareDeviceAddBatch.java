/*
 * Carries a request that shares a batch of devices with one user under one functions string, each
 * device named by device, ap, channel and product ids. It also binds the device list the reply
 * returns. Callers fill data, build serializes it with Gson for buildSaasApi, and createResponse
 * returns the Response that parses the reply. The request and reply element types are separate
 * classes with the same four fields.
 */
package com.telberen.client.api.share.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShareDeviceAddBatch extends SaasApiRequest {

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        public void parseData(JSONObject jsonobject) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsonobject.toString(), com.telberen.client.api.share.device.ShareDeviceAddBatch.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }


    public static class ResponseData {
        public List<ResponseData.DeviceListElement> deviceList;

        public ResponseData() {

            // Gson runs this no-arg constructor, so a reply without a deviceList key keeps this
            // empty list, while an explicit null replaces it.
            deviceList = new ArrayList();

        }

        public static class DeviceListElement {
            public String deviceId;
            public String apId;
            public String channelId;
            public String productId;

            public DeviceListElement() {
            }
        }
    }


    public static class RequestData {
        public String functions;
        /**
         * A primitive long is always serialized, so an unset userId is sent as 0.
         */
        public long userId;
        public List<RequestData.DeviceListElement> deviceList;

        public RequestData() {

            deviceList = new ArrayList();

        }

        public static class DeviceListElement {
            public String deviceId;
            public String apId;
            public String channelId;
            public String productId;

            public DeviceListElement() {
            }
        }
    }

    public RequestData data;

    public ShareDeviceAddBatch() {
        data = new RequestData();
    }

    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("share.device.ShareDeviceAddBatch", gson.toJson(data), "12697");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

}
