/*
 * Sends user.switches.GetMessageSwitch with a list of strings and reads back elements pairing
 * enable with userSwitch. Callers add entries to data.switches before build, and the Response from
 * createResponse decodes the reply.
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

public class GetMessageSwitch extends SaasApiRequest {

    public GetMessageSwitch() {
    }

    public RequestData data = new RequestData();

    public static class RequestData {
        /**
         * Each entry is sent as a JSON string; an empty list is still sent, as [].
         */
        public List<String> switches = new ArrayList<>();
    }

    @Override
    public boolean build() {
        return (buildSaasApi("user.switches.GetMessageSwitch", new Gson().toJson(data), "153488"));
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
                // A JsonParseException from a type mismatch is printed and leaves data null, so
                // callers should check it before reading switches.
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            }catch (JsonParseException e){
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public List<SwitchesElement> switches = new ArrayList<>();

        public static class SwitchesElement {
            public String enable;
            public String userSwitch;
        }
    }
}
