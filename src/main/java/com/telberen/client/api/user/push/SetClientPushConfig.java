/*
 * Sends user.push.SetClientPushConfig carrying ids, sound, language, mode, time format, timezone
 * offset and a system push type. Callers set data before build, which serializes it with Gson for
 * buildSaasApi; the reply is decoded by the Response from createResponse into a placeholder
 * ResponseData.
 */
package com.telberen.client.api.user.push;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetClientPushConfig extends SaasApiRequest {

    public SetClientPushConfig() {
    }

    public RequestData data = new RequestData();

    public static class RequestData {
        public String profileId;
        public String appKey;
        public String clientPushId;
        public String mqttPushId;
        public String sound;
        public String language;
        /**
         * mode and timezoneOffset are ints, so unlike the String fields they are always
         * serialized, as 0 when not set, while unset Strings are left out.
         */
        public int mode;
        public String timeFormat;
        public int timezoneOffset;
        public String systemPushType;
    }

    @Override
    public boolean build() {
        return (buildSaasApi("user.push.SetClientPushConfig", new Gson().toJson(data), "187171"));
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
                // If Gson throws JsonSyntaxException, a subclass of JsonParseException, the trace
                // is printed and data stays null.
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
