/*
 * Builds the civil device request that lists the shares of a device or channel, and parses the
 * reply's share limits and per-user entries. build() serializes deviceId and channelId with Gson
 * and passes them with the method name to buildCivilApi. createResponse() returns a Response whose
 * parseData maps the reply onto ResponseData, its ShareInfosElement list and each nested
 * FriendInfo.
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
GetDeviceSharePlus 获取指定用户的设备分享列表
请求方式：POST
备注：获取指定用户的设备分享列表

Request Demo
{"data": {...}}

Response Demo
{
        "code": 0,
        "desc": "",
        "data": {
                "allowShareCount": 1,
                "leftShareCount": 1,
                "defaultNum": 1,
                "shareInfos": [
                        {
                                "userId": "",
                                "friendInfo": {
                                        "alias": ""
                                },
                                "nickname": "",
                                "userIcon": "",
                                "functions": "",
                                "shareTime": 1
                        }
                ]
        }
}

Request

 */
public class GetDeviceSharePlus extends CivilApiRequest {
    public static class RequestData {
        public String deviceId; //设备ID
        /**
         * Gson omits this when it is null.
         */
        public String channelId; //通道ID
    }

    public RequestData data;

/**
Response

 */
public static class ResponseData {
    public static class ShareInfosElement {
        public static class FriendInfo {
            public String alias; //分享人别称
        }
        public String userId; //被分享用户ID
        public String nickname; //分享人昵称
        public String userIcon; //分享人头像
        public String functions; //功能列表
        /**
         * Held as a long, so an entry without this key reads as 0.
         */
        public long shareTime; //分享时间（sec）
        public FriendInfo friendInfo;

        /**
         * Gson calls this constructor. When an entry has no friendInfo key, friendInfo is
         * therefore an empty FriendInfo rather than null.
         */
        public ShareInfosElement() {
            friendInfo = new FriendInfo();
        }
    }

    public int allowShareCount; //用户最大分享设备数量
    public int leftShareCount; //可以分享设备数量
    /**
     * Like the two counts above, this is an int that becomes 0 if the key is absent.
     */
    public int defaultNum; //默认分享数量
    public List<ShareInfosElement> shareInfos;

    /**
     * An absent shareInfos key leaves this empty list in place.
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
                // Parse failures are printed and data is not assigned, so it stays null on a fresh
                // Response.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }

    public GetDeviceSharePlus() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi(
            "civil.device.GetDeviceSharePlus",
            gson.toJson(data)
        );
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
