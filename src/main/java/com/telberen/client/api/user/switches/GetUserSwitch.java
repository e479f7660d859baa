/*
 * Sends user.switches.GetUserSwitch with two push ids and reads back shareSwitch and
 * personalSwitch as strings. Set data's ids, call build, and decode the reply with the Response
 * from createResponse.
 */
package com.telberen.client.api.user.switches;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetUserSwitch extends SaasApiRequest {

    public GetUserSwitch() {
    }

    public RequestData data = new RequestData();

    public static class RequestData {
        public String mqttPushId;
        public String clientPushId;
    }

    @Override
    public boolean build() {
        // Null ids are dropped by Gson, so with neither set the JSON sent is {}.
        return (buildSaasApi("user.switches.GetUserSwitch", new Gson().toJson(data), "168327"));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        public Response() {
        }

        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(),ResponseData.class);
            }catch (JsonParseException e){
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * Both are Strings, so a numeric value in the reply is kept as its text.
         */
        public String shareSwitch;
        public String personalSwitch;
    }
}
