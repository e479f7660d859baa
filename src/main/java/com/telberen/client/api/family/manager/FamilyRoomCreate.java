package com.telberen.client.api.family.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * Creates a named room in a family: build() serializes familyId, name and the placement flag with
 * Gson for buildSaasApi, and the Response from createResponse() maps the reply into the new roomId
 * and an errFlg string.
 */
public class FamilyRoomCreate extends SaasApiRequest {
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
        /**
         * Stays 0 when the reply lacks a roomId key, as Gson leaves absent keys at field defaults.
         */
        public long roomId;
        public String errFlg;
    }

    public static class RequestData {
        public String familyId;
        public String name;
        public boolean newRoomNeedToBePlacedFirst;
    }

    public RequestData data = new RequestData();

    public boolean build() {
        return buildSaasApi("family.manager.FamilyRoomCreate", new Gson().toJson(data), "185873");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }
}
