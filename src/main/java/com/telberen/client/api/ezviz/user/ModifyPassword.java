/*
 * Wraps a call whose request carries no field beyond a placeholder int and whose reply holds the
 * same: build() serializes data with Gson for buildSaasApi, and createResponse() supplies the
 * parsing Response.
 */
package com.telberen.client.api.ezviz.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ModifyPassword extends SaasApiRequest {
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
        public int _nouse;
    }

    public RequestData data = new RequestData();

    public boolean build() {
        // The body is {"_nouse":0}, since Gson writes primitive fields even at their default.
        return buildSaasApi("ezviz.user.ModifyPassword", new Gson().toJson(data),"3421");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }
}
