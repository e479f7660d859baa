/*
 * Builds the user.info.GetUserInfoByAccount call from areaCode, account and type and reads userId
 * and userStatus from the reply. build() serializes data with Gson when it runs and skips null
 * fields, so only the strings that are set get sent. createResponse() supplies the Response that
 * parses the reply.
 */
package com.telberen.client.api.user.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetUserInfoByAccount extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("user.info.GetUserInfoByAccount", new Gson().toJson(data), "178489");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String areaCode;
        public String account;
        public String type;
    }

    public static class ResponseData {
        /**
         * 用户id
         */
        public long userId;
        /**
         * 用户状态
         */
        public String userStatus;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObject) {
            Gson gson = new Gson();
            try {
                // dataObject is turned back into a JSON string for Gson. A null dataObject throws
                // NullPointerException here, which the catch does not take.
                this.data = gson.fromJson(dataObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

}
