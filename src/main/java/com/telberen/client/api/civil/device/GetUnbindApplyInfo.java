/*
 * Builds the civil device request that reads the state of an unbind application by its ID, and
 * parses the reply. The reply carries an expiry flag, a device code and a history of status
 * entries. build() serializes data with Gson and hands it with the method name to buildCivilApi.
 * createResponse() returns the Response that fills ResponseData.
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
GetUnbindApplyInfo 获取设备是否能解绑的信息
请求方式：POST
备注：获取设备是否能解绑的信息

Request Demo
{"data": {...}}

Response Demo
{
        "code": 0,
        "desc": "",
        "data": {
                "isExpired": "",
                "deviceCode": "",
                "statusList": [
                        {
                                "explain": "",
                                "time": 0,
                                "status": 4
                        }
                ]
        }
}

Request

 */
public class GetUnbindApplyInfo extends CivilApiRequest {
    public static class RequestData {
        /**
         * This is a primitive long, so an unset ID is sent as "applyId":0.
         */
        public long applyId; //申请ID
    }

    public RequestData data;

/**
Response

 */
public static class ResponseData {
    public static class StatusListElement {
        public String explain; //状态说明
        public long time; //状态时间
        public int status; //状态
    }

    /**
     * Held as a String, so Gson reads a JSON boolean or number here as its text; for example, true
     * becomes "true".
     */
    public String isExpired; //已失效
    public String deviceCode; //设备验证码
    public List<StatusListElement> statusList;

    /**
     * Gson uses this constructor, so statusList is empty rather than null if the reply omits it.
     */
    public ResponseData() {
        statusList = new ArrayList<StatusListElement>();
    }
}

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex) {
                // On a JsonParseException only the trace is printed, and data keeps its earlier
                // value.
                ex.printStackTrace();
            }
        }
    }

    public GetUnbindApplyInfo() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi(
            "civil.device.GetUnbindApplyInfo",
            gson.toJson(data)
        );
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
