/*
 * Sends user.switches.GetEnable with a list of switch names and reads back one element per switch,
 * each holding enable, userSwitch and isShowSwitch strings. Fill data.switches, call build, and
 * decode the reply with the Response from createResponse.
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

public class GetEnable extends SaasApiRequest {

    public GetEnable() {
    }

    public RequestData data = new RequestData();

    public static class RequestData {
        /**
         * This is empty by default, which Gson still sends, as "switches":[].
         */
        public List<String> switches = new ArrayList<>();
    }

    @Override
    public boolean build() {
        return (buildSaasApi("user.switches.GetEnable", new Gson().toJson(data), "164142"));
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
         * It is initialized so that a reply without switches leaves an empty list instead of null,
         * since Gson runs the no-argument constructor.
         */
        public List<SwitchesElement> switches = new ArrayList<>();

        public static class SwitchesElement {
            public String enable;
            public String userSwitch;
            public String isShowSwitch;
        }
    }
}
