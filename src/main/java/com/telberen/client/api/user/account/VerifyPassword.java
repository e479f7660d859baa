/*
 * Builds the user.account.VerifyPassword call from account, areaCode and signature and supplies
 * the Response that parses its reply. Set the fields before calling build(), which serializes data
 * with Gson each time it runs.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class VerifyPassword extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("user.account.VerifyPassword", new Gson().toJson(data), "185612");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String account;
        public String areaCode;
        public String signature;
    }

    public static class ResponseData {
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObject) {
            Gson gson = new Gson();
            try {
                // If the reply cannot be mapped, Gson throws JsonParseException and the stack
                // trace is printed. data then keeps its previous value, which is null on a fresh
                // Response.
                this.data = gson.fromJson(dataObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

}
