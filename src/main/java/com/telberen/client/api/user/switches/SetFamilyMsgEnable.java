/*
 * Sends user.switches.SetFamilyMsgEnable with a familyId and an int enable and expects no useful
 * reply content. Set both, call build, then decode the reply with the Response from
 * createResponse.
 */
package com.telberen.client.api.user.switches;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetFamilyMsgEnable extends SaasApiRequest {

    public SetFamilyMsgEnable() {
    }

    public RequestData data = new RequestData();

    public static class RequestData {
        public String familyId;
        /**
         * As an int it is always sent, as 0 when not set, while a null familyId is left out of the
         * JSON.
         */
        public int enable;
    }

    @Override
    public boolean build() {
        return (buildSaasApi("user.switches.SetFamilyMsgEnable", new Gson().toJson(data), "167405"));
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
