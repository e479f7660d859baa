/*
 * Prepares the user.account.BindEmailOrPhone call. build turns the four request strings into JSON
 * with Gson and passes them with the API name and a fixed string to buildSaasApi. createResponse
 * returns the matching Response type that decodes the reply.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class BindEmailOrPhone extends SaasApiRequest {

    public BindEmailOrPhone() {
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {

        return this.buildSaasApi("user.account.BindEmailOrPhone",
                new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new BindEmailOrPhone.Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
                // If the reply JSON does not fit ResponseData, Gson's exception is printed and
                // swallowed. data then keeps its prior value, null on a fresh Response, so callers
                // must null-check it.
                data = gson.fromJson(object.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Default Gson skips null fields. Setting only type and account gives a payload with just
     * those two keys, and an untouched instance gives {}.
     */
    public static class RequestData {
        public String type;
        public String account;
        public String areaCode;
        public String validCode;
    }

    public static class ResponseData {
        public int _nouse;
    }

}
