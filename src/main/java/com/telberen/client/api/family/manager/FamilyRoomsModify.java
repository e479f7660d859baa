/*
 * Sends room-list edits for a family: build() serializes familyId with two lists of room ids,
 * deletedRooms and sortedRooms, using Gson for buildSaasApi, and createResponse() supplies a
 * Response whose reply holds only a placeholder int.
 */
package com.telberen.client.api.family.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FamilyRoomsModify extends SaasApiRequest {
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
         * Both lists start empty and Gson writes them as [], so with nothing added and familyId
         * set the body is {"familyId":...,"deletedRooms":[],"sortedRooms":[]}.
         */
        public List<Long> deletedRooms = new ArrayList<Long>();
        public List<Long> sortedRooms = new ArrayList<Long>();
    }

    public RequestData data = new RequestData();

    public boolean build() {
        return buildSaasApi("family.manager.FamilyRoomsModify", new Gson().toJson(data),"164114");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }
}
