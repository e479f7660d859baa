/*
 * Fetches details of a join request by inviteId: build() serializes data with Gson for
 * buildSaasApi, and the Response from createResponse() maps the reply into owner and applicant
 * nicknames, the family name and a status string.
 */
package com.telberen.client.api.family.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class JoinFamilyRequestDetailGet extends SaasApiRequest {
    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // A JsonParseException is printed and swallowed, leaving data null on a fresh
                // Response.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            }
            catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String ownerNickname;
        public String applicantNickname;
        public String familyName;
        /**
         * Kept as the raw string from the reply; no values are defined or checked here.
         */
        public String status;
    }

    public static class RequestData {
        public String inviteId;
    }

    public RequestData data = new RequestData();

    public boolean build() {
        return buildSaasApi("family.manager.JoinFamilyRequestDetailGet", new Gson().toJson(data),"166010");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }
}
