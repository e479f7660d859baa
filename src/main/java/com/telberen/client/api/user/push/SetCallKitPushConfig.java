/*
 * Sends user.push.SetCallKitPushConfig with three string ids and expects no useful reply content.
 * Fill data, call build to serialize it for buildSaasApi, and use the Response from createResponse
 * to decode the reply.
 */
package com.telberen.client.api.user.push;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetCallKitPushConfig extends SaasApiRequest {

    public SetCallKitPushConfig() {
    }

    public RequestData data = new RequestData();

    public static class RequestData {
        public String clientPushId;
        public String appKey;
        public String callKitPushId;
    }

    @Override
    public boolean build() {
        // toJson turns data into a String at this moment, so changes made to its fields after
        // build returns are not in that JSON.
        return (buildSaasApi("user.push.SetCallKitPushConfig", new Gson().toJson(data), "81160"));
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
         * Gson ignores reply keys other than _nouse, so after parsing, data holds this one int,
         * which is 0 when the key is absent.
         */
        public int _nouse;
    }
}
