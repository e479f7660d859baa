/*
 * Sends user.switches.GetFamilyMsgEnable with a list of strings and reads back a list of families,
 * each with id, role, name and an int enable. Fill data.switches, call build, then decode the
 * reply with the Response from createResponse.
 */
package com.telberen.client.api.user.switches;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetFamilyMsgEnable extends SaasApiRequest {

    public GetFamilyMsgEnable() {
    }

    public RequestData data = new RequestData();

    public static class RequestData {
        public List<String> switches = new ArrayList<>();
    }

    @Override
    public boolean build() {
        return (buildSaasApi("user.switches.GetFamilyMsgEnable", new Gson().toJson(data), "193943"));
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
         * A reply lacking switches gives an empty list, not null, because the initializer runs
         * before Gson sets fields.
         */
        public List<SwitchesElement> switches = new ArrayList<>();

        public static class SwitchesElement {
            public String familyId;
            public String role;
            /**
             * enable is an int here, unlike the String enable in the other switch replies, so a
             * missing key reads as 0.
             */
            public int enable;
            public String familyName;
        }
    }
}
