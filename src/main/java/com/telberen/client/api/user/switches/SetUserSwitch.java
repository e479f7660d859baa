/*
 * Sends user.switches.SetUserSwitch with shareSwitch and personalSwitch strings plus two push ids,
 * and expects no useful reply content. Set data, call build, then decode the reply with the
 * Response from createResponse.
 */
package com.telberen.client.api.user.switches;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetUserSwitch extends SaasApiRequest {

    public SetUserSwitch() {
    }

    public RequestData data = new RequestData();

    public static class RequestData {
        public String shareSwitch;
        /**
         * Both switches are Strings, like the values GetUserSwitch reads back; a null one is
         * dropped from the JSON.
         */
        public String personalSwitch;
        public String mqttPushId;
        public String clientPushId;
    }

    @Override
    public boolean build() {
        return (buildSaasApi("user.switches.SetUserSwitch", new Gson().toJson(data), "168327"));
    }

    @Override
    public TelberenResponse createResponse() {
        // The qualified name resolves to the same nested Response as an unqualified one would.
        return new SetUserSwitch.Response();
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
