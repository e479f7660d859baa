/*
 * Builds the civil device request that looks up region IDs for a list of devices, and parses the
 * device-to-region pairs in the reply. Callers add IDs to data.deviceIds. build() serializes data
 * with Gson and passes it with the method name to buildCivilApi. createResponse() returns a
 * Response whose parseData fills a list of DevicesElement.
 */
package com.telberen.client.api.civil.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
DeviceRegionGetByDeviceIds 获取用户所属设备的区域id
请求方式：POST
备注：获取用户所属设备的区域id

Request Demo
{"data": {...}}

Response Demo
{
        "code": 0,
        "desc": "",
        "data": {
                "devices": [
                        {
                                "deviceId": "",
                                "regionId": ""
                        }
                ]
        }
}

Request

 */
public class DeviceRegionGetByDeviceIds extends CivilApiRequest {
    public static class RequestData {
        public List<String> deviceIds; //设备ID列表

        /**
         * Starting with an empty list lets callers add IDs directly. If the list is sent
         * unchanged, the body is {"deviceIds":[]}.
         */
        public RequestData() {
            deviceIds = new ArrayList<String>();
        }
    }

    public RequestData data;

/**
Response

 */
public static class ResponseData {
    public static class DevicesElement {
        public String deviceId; //设备ID
        public String regionId; //区域ID
    }

    public List<DevicesElement> devices;

    /**
     * Gson runs this constructor, so a reply that lacks devices leaves an empty list here rather
     * than null.
     */
    public ResponseData() {
        devices = new ArrayList<DevicesElement>();
    }
}

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // Parse errors are printed and data is not set, so it stays null on a fresh
                // Response.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }

    public DeviceRegionGetByDeviceIds() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi(
            "civil.device.DeviceRegionGetByDeviceIds",
            gson.toJson(data)
        );
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
