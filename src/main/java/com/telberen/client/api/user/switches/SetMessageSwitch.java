/*
 * Sends user.switches.SetMessageSwitch with a list of enable and userSwitch pairs and expects no
 * useful reply content. Fill data.switches before build, then decode the reply with the Response
 * from createResponse.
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

public class SetMessageSwitch extends SaasApiRequest {

    public SetMessageSwitch() {
    }

    public RequestData data = new RequestData();

    public static class RequestData {
        /**
         * Left empty, this is sent as "switches":[], and each added element becomes one JSON
         * object without its null fields.
         */
        public List<SwitchesElement> switches = new ArrayList<>();

        public static class SwitchesElement {
            public String enable;
            public String userSwitch;
        }
    }

    @Override
    public boolean build() {
        return (buildSaasApi("user.switches.SetMessageSwitch", new Gson().toJson(data), "153490"));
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
                // If Gson throws, the trace is printed and data stays null.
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
