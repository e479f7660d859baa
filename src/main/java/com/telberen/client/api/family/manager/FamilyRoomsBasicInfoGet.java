/*
 * Lists a family's rooms: build() serializes familyId and the needDeviceCount flag with Gson for
 * buildSaasApi, and the Response from createResponse() maps the reply into a list of rooms with
 * name, roomId and deviceCount.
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

public class FamilyRoomsBasicInfoGet extends SaasApiRequest {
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
        public static class RoomsElement {
            public String name;
            public long roomId;
            /**
             * Reads as 0 when the reply omits it, which the code does not tell apart from a real
             * count of zero.
             */
            public int deviceCount;
        }

        /**
         * Starts empty, so a reply without a rooms key gives an empty list.
         */
        public List<RoomsElement> rooms = new ArrayList<RoomsElement>();
    }

    public static class RequestData {
        public String familyId;
        public boolean needDeviceCount;
    }

    public RequestData data = new RequestData();

    public boolean build() {
        return buildSaasApi("family.manager.FamilyRoomsBasicInfoGet", new Gson().toJson(data),"182068");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }
}
