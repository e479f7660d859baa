/*
 * Answers a join request by inviteId with an agree flag: build() serializes data with Gson for
 * buildSaasApi, and createResponse() supplies a Response whose reply holds only a placeholder int.
 */
package com.telberen.client.api.family.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ConfirmJoinFamilyRequest extends SaasApiRequest {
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
        public int _nouse;
    }

    public static class RequestData {
        /**
         * Gson always writes this boolean, so leaving it unset sends "agree":false rather than
         * omitting the key.
         */
        public boolean agree;
        public String inviteId;
    }

    public RequestData data = new RequestData();

    public boolean build() {
        return buildSaasApi("family.manager.ConfirmJoinFamilyRequest", new Gson().toJson(data),"165886");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }
}
