/*
 * Sends user.push.UpdateClientPushConfig with push ids, receive times, status, sound, language,
 * time settings and a share flag. Callers fill data before build serializes it with Gson for
 * buildSaasApi; the reply is decoded by the Response from createResponse into a placeholder
 * ResponseData.
 */
package com.telberen.client.api.user.push;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UpdateClientPushConfig extends SaasApiRequest {

    public UpdateClientPushConfig() {
    }

    public RequestData data = new RequestData();

    public static class RequestData {
        public String appKey;
        /**
         * This starts as an empty list, so an untouched receiveTime is sent as [] rather than left
         * out; add entries before calling build.
         */
        public List<String> receiveTime = new ArrayList<>();
        /**
         * status, timezoneOffset and shareSwitch are ints and always sent, as 0 if not set,
         * whereas null Strings are dropped.
         */
        public int status;
        public String sound;
        public String language;
        public int timezoneOffset;
        public String timeFormat;
        public int shareSwitch;
        public String mqttPushId;
        public String clientPushId;
    }

    @Override
    public boolean build() {
        return (buildSaasApi("user.push.UpdateClientPushConfig", new Gson().toJson(data), "167749"));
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
        public int _nouse;
    }
}
