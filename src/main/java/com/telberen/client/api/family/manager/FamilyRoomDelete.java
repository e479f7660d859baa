/*
 * Deletes a room named by familyId and numeric roomId: build() serializes data with Gson for
 * buildSaasApi, and createResponse() supplies a Response whose reply holds only a placeholder int.
 */
package com.telberen.client.api.family.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class FamilyRoomDelete extends SaasApiRequest {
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
        public String familyId;
        /**
         * A long, so Gson always writes it; an unset roomId is sent as 0 rather than omitted.
         */
        public long roomId;
    }

    public RequestData data = new RequestData();

    public boolean build() {
        return buildSaasApi("family.manager.FamilyRoomDelete", new Gson().toJson(data),"168093");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }
}
