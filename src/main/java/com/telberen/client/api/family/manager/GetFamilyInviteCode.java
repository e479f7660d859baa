/*
 * Asks for a family's invite code: build() serializes the familyId with Gson for buildSaasApi, and
 * the Response from createResponse() maps the reply into inviteCode, inviteContent and an errFlg
 * string.
 */
package com.telberen.client.api.family.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetFamilyInviteCode extends SaasApiRequest {
    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // A parse failure is only printed, so data stays null and callers see no
                // exception.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            }
            catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String inviteCode;
        public String inviteContent;
        public String errFlg;
    }

    public static class RequestData {
        /**
         * The only request field; if null, Gson omits it and build() sends {}.
         */
        public String familyId;
    }

    public RequestData data = new RequestData();

    public boolean build() {
        return buildSaasApi("family.manager.GetFamilyInviteCode", new Gson().toJson(data),"167664");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }
}
