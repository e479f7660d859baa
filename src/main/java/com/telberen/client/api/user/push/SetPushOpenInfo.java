/*
 * Sends user.push.SetPushOpenInfo with a single type string and expects no useful reply content.
 * Set data.type, call build, and decode the reply with the Response from createResponse.
 */
package com.telberen.client.api.user.push;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetPushOpenInfo extends SaasApiRequest {

    public SetPushOpenInfo() {
    }

    public RequestData data = new RequestData();

    public static class RequestData {
        public String type;
    }

    @Override
    public boolean build() {
        // With type unset, Gson drops the null field and the JSON sent is {}.
        return (buildSaasApi("user.push.SetPushOpenInfo", new Gson().toJson(data), "3421"));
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
         * Any reply keys other than _nouse are ignored when Gson decodes the reply.
         */
        public int _nouse;
    }
}
