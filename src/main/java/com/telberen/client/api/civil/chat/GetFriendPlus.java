/*
 * Builds the civil chat request for one friend's details by userId, and parses the reply. build()
 * serializes data with Gson and hands it with the method name to buildCivilApi. createResponse()
 * returns a Response whose parseData reads the reply.
 */
package com.telberen.client.api.civil.chat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
GetFriendPlus  获取信息
请求方式：POST
备注：获取对方好友信息

Request Demo
{"data": {...}}

Response Demo
{
        "code": 0,
        "desc": "",
        "data": {
                "remark": "",
                "userId": "",
                "userIcon": "",
                "nickname": "",
                "account": "",
                "alias": "",
                "groupName": "",
                "shareCount": 0,
                "shareDevCount": 1,
                "authCount": 1
        }
}

Request

 */
public class GetFriendPlus extends CivilApiRequest {
    public static class RequestData {
        /**
         * When this is null, Gson omits it, which gives an empty {} body.
         */
        public String userId; //好友ID
    }

    public RequestData data;

/**
Response

 */
public static class ResponseData {
    /**
     * The reply's profile keys map directly onto this flat class. remark, userId and the others
     * are therefore read from the top-level keys of the object given to parseData.
     */
    public String remark; //好友备注
    public String userId; //好友ID
    public String userIcon; //好友头像
    public String nickname; //好友昵称
    public String account; //好友账号
    public String alias; //别名
    public String groupName; //分组名称
    /**
     * These counts are ints, so any count absent from the reply reads as 0.
     */
    public int shareCount; //我的分享
    public int shareDevCount; //我的设备好友分享
    public int authCount; //设备群组
}

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // A parse failure is only printed, which leaves data null on a new Response.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }

    public GetFriendPlus() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi(
            "civil.chat.GetFriendPlus",
            gson.toJson(data)
        );
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
