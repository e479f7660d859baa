/*
 * Builds the civil chat request for the caller's friend list and parses each friend's profile and
 * share counts. The request carries no real input, only a placeholder field. build() serializes it
 * with Gson and forwards it with the method name to buildCivilApi. createResponse() returns a
 * Response whose parseData maps the friends array onto FriendsElement objects.
 */
package com.telberen.client.api.civil.chat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
GetFriendListPlus 获取好友列表
请求方式：POST
备注：获取好友信息

Request Demo
{"data": {...}}

Response Demo

{
        "code": 0,
        "desc": "",
        "data": {
                "friends": [
                        {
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
                ]
        }
}

Request

 */
public class GetFriendListPlus extends CivilApiRequest {
    public static class RequestData {
        /**
         * Kept as an int so the body serializes as {"_nouse":0} rather than as an empty object.
         */
        public int _nouse;
    }

    public RequestData data;

/**
Response

 */
public static class ResponseData {
    /**
     * Gson creates one of these for each entry of the friends array and ignores keys not named
     * here.
     */
    public static class FriendsElement {
        public String remark; //好友备注
        public String userId; //好友ID
        public String userIcon; //好友头像
        public String nickname; //好友昵称
        public String account; //好友账号
        public String alias; //别名
        public String groupName; //分组名称
        /**
         * These counts are ints, so a friend entry that lacks one of them reads as 0.
         */
        public int shareCount; //分享总数
        public int shareDevCount; //好友分享总数
        public int authCount; //群组分享总数
    }

    public List<FriendsElement> friends;

    /**
     * Gson calls this constructor, so a reply without a friends key yields an empty list, not
     * null.
     */
    public ResponseData() {
        friends = new ArrayList<FriendsElement>();
    }
}

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // On a JsonParseException the stack trace is printed and data is not assigned.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }

    public GetFriendListPlus() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi(
            "civil.chat.GetFriendListPlus",
            gson.toJson(data)
        );
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
