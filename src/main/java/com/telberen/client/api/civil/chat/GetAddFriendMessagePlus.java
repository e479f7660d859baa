/*
 * Builds the civil chat request that fetches friend-application messages and parses them into a
 * list. The caller sets mode, msgId and count on data, and build() serializes them with Gson and
 * passes them with the method name to buildCivilApi. createResponse() returns a Response whose
 * parseData maps the messages array onto MessagesElement objects, each with a nested
 * InitiatorInfo.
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
GetAddFriendMessagePlus 获取添加好友消息
请求方式：POST
备注：获取添加好友消息

Request Demo
{"data": {...}}

Response Demo
{
        "code": 0,
        "desc": "",
        "data": {
                "messages": [
                        {
                                "msgId": 0,
                                "status": 0,
                                "initiatorUserId": "",
                                "acceptUserId": "",
                                "initiatorInfo": {
                                        "userIcon": "",
                                        "nickname": ""
                                },
                                "originalTime": 0,
                                "lastTime": 0
                        }
                ]
        }
}

Request

 */
public class GetAddFriendMessagePlus extends CivilApiRequest {
    /**
     * All three fields are primitives and Gson writes each of them. An untouched RequestData
     * therefore sends {"mode":0,"msgId":0,"count":0}.
     */
    public static class RequestData {
        public int mode; //请求方式（1-1且msgId是-1时为sync同步，2-2且msgId是-1时为pull拉取，3-get获取）
        public long msgId; //消息ID（mode模式为1或3时，msgId为偏移量；mode模式为2时，msgId为0或-1）
        public int count; //消息条数（mode模式为1时，正数为向后，负数为向前）
    }

    public RequestData data;

/**
Response

 */
public static class ResponseData {
    public static class MessagesElement {
        public static class InitiatorInfo {
            public String userIcon; //用户头像
            public String nickname; //用户昵称
        }
        public long msgId; //消息ID
        /**
         * This is read as an int, so an entry with no status key becomes 0, which is outside the
         * listed values 1 to 3.
         */
        public int status; //消息状态，1-等待 2-添加 　3-删除
        public String initiatorUserId; //请求方ID
        public String acceptUserId; //被请求方ID
        public InitiatorInfo initiatorInfo;
        public long originalTime; //原始状态时间
        public long lastTime; //最后状态时间

        /**
         * Gson builds elements through this no-arg constructor. An element whose JSON lacks
         * initiatorInfo therefore still holds an empty InitiatorInfo instead of null.
         */
        public MessagesElement() {
            initiatorInfo = new InitiatorInfo();
        }
    }

    public List<MessagesElement> messages;

    /**
     * In the same way, a reply with no messages key leaves an empty list here rather than null.
     */
    public ResponseData() {
        messages = new ArrayList<MessagesElement>();
    }
}

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // Parse errors are only printed, and data then keeps its earlier value.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }

    public GetAddFriendMessagePlus() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi(
            "civil.chat.GetAddFriendMessagePlus",
            gson.toJson(data)
        );
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
