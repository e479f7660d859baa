/*
 * Builds the civil chat request that accepts or refuses another user's friend application, and
 * parses the reply. build() serializes data with Gson and passes it with the method name to
 * buildCivilApi, which takes no numeric code here. createResponse() yields a Response whose
 * parseData fills ResponseData.
 */
package com.telberen.client.api.civil.chat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
AcceptFriendPlus 接受或拒绝对方的好友申请
请求方式：POST
备注：接受或拒绝对方的好友申请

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
public class AcceptFriendPlus extends CivilApiRequest {
    public static class RequestData {
        public String userId; //对方ID
        /**
         * This is a primitive that defaults to false. A request sent without setting it carries
         * "accept":false, which is a refusal.
         */
        public boolean accept; //true为接受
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
                // A parse failure is printed and leaves data unassigned, so it stays null on a
                // fresh Response.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }

    public AcceptFriendPlus() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi(
            "civil.chat.AcceptFriendPlus",
            gson.toJson(data)
        );
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
