/*
 * Builds the civil device request that removes a device share for a given user, device and
 * channel, and parses the reply. build() serializes data with Gson and forwards it with the method
 * name to buildCivilApi. createResponse() returns the Response that fills ResponseData.
 */
package com.telberen.client.api.civil.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
DeleteDeviceSharePlus 取消指定用户的设备分享
请求方式：POST
备注：取消指定用户的设备分享

Request Demo
{"data": {...}}

Response Demo
{
        "code": 0,
        "desc": "",
        "data": {
                "_nouse": 1
        }
}

Request

 */
public class DeleteDeviceSharePlus extends CivilApiRequest {
    public static class RequestData {
        public String userId; //用户ID
        public String deviceId; //设备ID
        /**
         * Gson skips null Strings, so an unset channelId is not sent.
         */
        public String channelId; //通道ID
    }

    public RequestData data;

/**
Response

 */
    
    public static class ResponseData {
        /**
         * A placeholder; nothing else is read from the reply.
         */
        public int _nouse;
    }
    
    public static class Response extends CivilApiResponse {
        public ResponseData data;
        
        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // On a JsonParseException only the trace is printed and data is left unassigned.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }

    public DeleteDeviceSharePlus() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi(
            "civil.device.DeleteDeviceSharePlus",
            gson.toJson(data)
        );
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
