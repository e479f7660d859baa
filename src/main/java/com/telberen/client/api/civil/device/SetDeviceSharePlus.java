/*
 * Builds the civil device request that shares a device or channel with users, and parses the
 * reply. Each entry names the user, the functions granted, an operation and a start time. build()
 * serializes data, including the shareInfos list, with Gson and passes it with the method name to
 * buildCivilApi. createResponse() returns the Response.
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
SetDeviceSharePlus 分享设备
请求方式：POST
备注：分享设备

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
public class SetDeviceSharePlus extends CivilApiRequest {
    public static class RequestData {
        public String deviceId; //设备ID
        public String channelId; //通道ID
        public static class ShareInfosElement {
            public String userId; //被分享用户ID
            public String functions; //功能列表(以逗号分隔)
            /**
             * Both this field and activeTime are primitives, so an element left unset sends
             * "operation":0 and "activeTime":0.
             */
            public int operation; //操作类型（1-分享 2-更新 3-删除）
            public long activeTime; //分享的起始时间（sec）
        }
        public List<ShareInfosElement> shareInfos;

        /**
         * Each added element becomes one object in the shareInfos array, so one request may carry
         * entries with different operations for several users.
         */
        public RequestData() {
            shareInfos = new ArrayList<ShareInfosElement>();
        }
    }

    public RequestData data;

/**
Response

 */
    
    public static class ResponseData {
        public int _nouse;
    }
    
    public static class Response extends CivilApiResponse {
        public ResponseData data;
        
        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // Parse errors are only printed, so data stays null on a fresh Response.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }

    public SetDeviceSharePlus() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi(
            "civil.device.SetDeviceSharePlus",
            gson.toJson(data)
        );
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
