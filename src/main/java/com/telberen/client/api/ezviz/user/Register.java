/*
 * Registers an account string: build() serializes data with Gson for buildSaasApi with the method
 * name and a fixed string, and the Response from createResponse() parses a reply that carries only
 * a placeholder int.
 */
package com.telberen.client.api.ezviz.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class Register extends SaasApiRequest {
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
        /**
         * If left null, Gson omits the key, so build() then sends {}.
         */
        public String account;
    }

    public RequestData data = new RequestData();

    public boolean build() {
        return buildSaasApi("ezviz.user.Register", new Gson().toJson(data),"3421");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }
}
