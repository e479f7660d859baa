/*
 * Creates a role through device.auth.RoleAdd from a roleName and an authFunctions string. build()
 * serializes both with Gson for buildSaasApi. The Response from createResponse() reads back the
 * new roleId as a long.
 */
package com.telberen.client.api.device.auth;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class RoleAdd extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        Gson gson = new Gson();
        return this.buildSaasApi("device.auth.RoleAdd", gson.toJson(this.data),"3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // Only the stack trace is printed on failure; data stays null and the new roleId
                // is lost.
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }
    public static class ResponseData {
        public  long			roleId;
    }
    public static class RequestData {
        /**
         * A single String, not a list. Either field left null is omitted from the JSON.
         */
        public String		authFunctions;
        public String		roleName;
    }
}
