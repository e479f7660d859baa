/*
 * Prepares the user.account.BindPhone call: build converts data to JSON with Gson and forwards it
 * with the API name and a fixed string to buildSaasApi. createResponse pairs the request with a
 * Response that Gson-decodes the reply into ResponseData.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class BindPhone extends SaasApiRequest {

    public BindPhone() {
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {

        return this.buildSaasApi("user.account.BindPhone",
                new Gson().toJson(data), "89701");
    }

    @Override
    public TelberenResponse createResponse() {
        return new BindPhone.Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
                // A JsonParseException, including its JsonSyntaxException subclass, is only
                // printed here, which leaves data null for the caller to detect.
                data = gson.fromJson(object.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gson uses these field names verbatim as JSON keys, so renaming email, phone or validCode
     * changes what the server receives. A field left null is not sent.
     */
    public static class RequestData {
        public String email;
        public String phone;
        public String validCode;
    }

    public static class ResponseData {
        public int _nouse;
    }

}
