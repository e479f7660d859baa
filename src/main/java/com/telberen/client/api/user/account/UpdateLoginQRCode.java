/*
 * Builds the user.account.UpdateLoginQRCode call from the fields of data and reads its reply.
 * build() turns data into JSON with Gson at the moment it runs, so set loginCode and status first.
 * createResponse() gives the Response that parses the reply.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class UpdateLoginQRCode extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // Gson leaves null fields out by default, so an unset status is absent from the JSON
        // rather than sent as null.
        return buildSaasApi("user.account.UpdateLoginQRCode", new Gson().toJson(data), "87068");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String loginCode;
        public String status;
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
                this.data = gson.fromJson(dataObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

}
