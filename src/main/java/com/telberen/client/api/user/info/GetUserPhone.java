/*
 * Builds the user.info.GetUserPhone call from an email and reads the phone string from the reply.
 * Set email before build(), which serializes data with Gson at that moment. createResponse()
 * supplies the Response that parses the reply.
 */
package com.telberen.client.api.user.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetUserPhone extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("user.info.GetUserPhone", new Gson().toJson(data), "80790");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String email;
    }

    public static class ResponseData {
        /**
         * Null when the reply lacks a phone key. If parsing threw, data itself stays null and
         * reading data.phone throws NullPointerException.
         */
        public String phone;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObject) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(dataObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

}
