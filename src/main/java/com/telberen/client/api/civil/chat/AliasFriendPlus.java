/*
 * Builds the civil chat request that sets a friend's alias and remark, and parses the reply.
 * build() serializes data with Gson and forwards it with the method name to buildCivilApi.
 * createResponse() supplies the Response that parses the reply into ResponseData.
 */
package com.telberen.client.api.civil.chat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
AliasFriendPlus  设置好友别名
请求方式：POST
备注：设置好友别名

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
public class AliasFriendPlus extends CivilApiRequest {
    public static class RequestData {
        public String userId; //好友ID
        public String alias; //别名
        /**
         * Gson omits null Strings. A caller that sets only userId and alias therefore sends no
         * remark key at all.
         */
        public String remark; //备注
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
                // On a JsonParseException the trace is printed and data is left as it was.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }

    public AliasFriendPlus() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi(
            "civil.chat.AliasFriendPlus",
            gson.toJson(data)
        );
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
