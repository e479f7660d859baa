/*
 * Builds the civil chat request that removes a friend by userId, and parses its reply. build()
 * serializes data with Gson and hands it with the method name to buildCivilApi. createResponse()
 * returns the Response that reads ResponseData.
 */
package com.telberen.client.api.civil.chat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
DeleteFriendPlus  删除好友
请求方式：POST
备注：删除好友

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
public class DeleteFriendPlus extends CivilApiRequest {
    public static class RequestData {
        /**
         * If this is left null, Gson omits the key and the body is just {}.
         */
        public String userId; //好友ID
    }

    public RequestData data;

/**
Response

 */
    
    public static class ResponseData {
        /**
         * Holds only a placeholder value from the reply.
         */
        public int _nouse;
    }
    
    public static class Response extends CivilApiResponse {
        public ResponseData data;
        
        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                // A parse failure is only printed, so data stays null for a fresh Response.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }

    public DeleteFriendPlus() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi(
            "civil.chat.DeleteFriendPlus",
            gson.toJson(data)
        );
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
