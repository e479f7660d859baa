/*
 * Builds the civil device request for the users that a device or channel is shared with, and
 * parses the reply, which gives share counts and one entry per user. build() serializes deviceId
 * and channelId with Gson and forwards them with the method name to buildCivilApi.
 * createResponse() yields a Response whose parseData maps the reply onto ResponseData and its
 * ShareInfosElement list.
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
GetAuthUserListPlus 获取指定用户的设备分享所有的授权用户列表
请求方式：POST
备注：获取指定用户的设备分享所有的授权用户列表

Request Demo
{"data": {...}}

Response Demo
{
        "code": 0,
        "desc": "",
        "data": {
                "allowShareCount": 1,
                "leftShareCount": 1,
                "shareInfos": [
                        {
                                "userId": "",
                                "username": "",
                                "phoneNumber": "",
                                "nickname": "",
                                "userIcon": "",
                                "functions": ""
                        }
                ]
        }
}

Request

 */
public class GetAuthUserListPlus extends CivilApiRequest {
    public static class RequestData {
        public String deviceId; //设备ID
        /**
         * If this is left unset, Gson leaves it out of the JSON.
         */
        public String channelId; //通道ID
    }

    public RequestData data;

/**
Response

 */
public static class ResponseData {
    public static class ShareInfosElement {
        public String userId; //被分享用户ID
        public String username; //用户昵称
        public String phoneNumber; //用户手机号码
        public String nickname; //分享昵称
        public String userIcon; //用户分享头像
        /**
         * Kept as one String exactly as received; the code does not split it.
         */
        public String functions; //功能列表
    }

    /**
     * Both counts are ints, so a reply that lacks either key reads as 0.
     */
    public int allowShareCount; //用户最大分享设备数量
    public int leftShareCount; //可以分享设备数量
    public List<ShareInfosElement> shareInfos;

    /**
     * Gson uses this constructor, so shareInfos is an empty list, not null, when the reply omits
     * it.
     */
    public ResponseData() {
        shareInfos = new ArrayList<ShareInfosElement>();
    }
}

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // A JsonParseException is only printed, and data stays null on a fresh Response.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }

    public GetAuthUserListPlus() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi(
            "civil.device.GetAuthUserListPlus",
            gson.toJson(data)
        );
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
