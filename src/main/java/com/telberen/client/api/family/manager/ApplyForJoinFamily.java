/*
 * Applies to join a family by invite code: build() serializes data with Gson for buildSaasApi, and
 * the Response from createResponse() maps the reply into an inviteId and an errFlg string.
 */
package com.telberen.client.api.family.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ApplyForJoinFamily extends SaasApiRequest {
    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            }
            catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String inviteId;
        /**
         * Kept as the raw string the reply gives; nothing in this class reads or checks it, so
         * callers interpret it themselves.
         */
        public String errFlg;
    }

    public static class RequestData {
        public String inviteCode;
    }

    public RequestData data = new RequestData();

    public boolean build() {
        return buildSaasApi("family.manager.ApplyForJoinFamily", new Gson().toJson(data),"194857");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }
}
