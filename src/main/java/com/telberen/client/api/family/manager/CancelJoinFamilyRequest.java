/*
 * Cancels a join request identified by familyId and userId: build() serializes data with Gson for
 * buildSaasApi, and createResponse() supplies a Response whose reply holds only a placeholder int.
 */
package com.telberen.client.api.family.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class CancelJoinFamilyRequest extends SaasApiRequest {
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
         * Always serialized, so an unset userId goes out as 0, while a null familyId is dropped
         * from the JSON.
         */
        public long userId;
    }

    public RequestData data = new RequestData();

    public boolean build() {
        return buildSaasApi("family.manager.CancelJoinFamilyRequest", new Gson().toJson(data),"164114");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }
}
