/*
 * Sends user.push.SetUserExperienceSwitch with one enable string and expects no useful reply
 * content. Set data.enable before build, then decode the reply with the Response from
 * createResponse.
 */
package com.telberen.client.api.user.push;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetUserExperienceSwitch extends SaasApiRequest {

    public SetUserExperienceSwitch() {
    }

    public RequestData data = new RequestData();

    public static class RequestData {
        /**
         * This is sent as a String, and the enable read by GetUserExperienceSwitch is also a
         * String; null leaves it out of the JSON.
         */
        public String enable;
    }

    @Override
    public boolean build() {
        return (buildSaasApi("user.push.SetUserExperienceSwitch", new Gson().toJson(data), "3421"));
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
                // On a Gson type mismatch the exception is printed and data stays null.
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
