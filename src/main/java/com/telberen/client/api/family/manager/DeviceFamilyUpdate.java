/*
 * Sends a device's family assignment as six strings (familyId, deviceType, deviceId, productId,
 * channelId, apId): build() serializes them with Gson for buildSaasApi, and createResponse()
 * supplies a Response whose reply holds only a placeholder int.
 */
package com.telberen.client.api.family.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DeviceFamilyUpdate extends SaasApiRequest {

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

    /**
     * Every field is a String, so any left null is left out of the JSON; with only familyId and
     * deviceId set the body has just those two keys.
     */
    public static class RequestData {

        public String familyId;
        public String deviceType;
        public String deviceId;
        public String productId;
        public String channelId;
        public String apId;
    }

    public RequestData data = new RequestData();

    public boolean build() {
        return buildSaasApi("family.manager.DeviceFamilyUpdate", new Gson().toJson(data), "164225");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }
}
