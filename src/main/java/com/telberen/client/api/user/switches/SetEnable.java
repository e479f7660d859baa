/*
 * Sends user.switches.SetEnable with a list of switch entries, each an enable and userSwitch pair,
 * and expects no useful reply content. Fill data.switches, call build, then decode the reply with
 * the Response from createResponse.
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

public class SetEnable extends SaasApiRequest {

    public SetEnable() {
    }

    public RequestData data = new RequestData();

    public static class RequestData {
        /**
         * Each SwitchesElement becomes one JSON object in the array, and within an element a null
         * enable or userSwitch is left out.
         */
        public List<SwitchesElement> switches = new ArrayList<>();

        public static class SwitchesElement {
            public String enable;
            public String userSwitch;
        }
    }

    @Override
    public boolean build() {
        return (buildSaasApi("user.switches.SetEnable", new Gson().toJson(data), "164142"));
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
         * Reply keys other than _nouse are ignored, so data carries no reply content beyond this
         * int.
         */
        public int _nouse;
    }
}
