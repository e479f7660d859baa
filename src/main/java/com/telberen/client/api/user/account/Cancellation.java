/*
 * Prepares the user.account.Cancellation call. build serializes account, type and validCode with
 * Gson and passes them along with the API name and a fixed string to buildSaasApi. The Response
 * that createResponse supplies decodes a reply made of six boolean flags.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class Cancellation extends SaasApiRequest {

    public Cancellation() {
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {

        return this.buildSaasApi("user.account.Cancellation",
                new Gson().toJson(data), "172251");

    }

    @Override
    public TelberenResponse createResponse() {
        return new Cancellation.Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
                // On a parse failure the exception is printed and data stays null, so a null check
                // must come before any flag is read.
                data = gson.fromJson(object.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class RequestData {
        public String account;
        public String type;
        public String validCode;
    }

    /**
     * Gson matches keys by exact field name. A flag whose key is absent from the reply reads
     * false, so false cannot be told apart from not sent.
     */
    public static class ResponseData {
        public boolean bHaveBindDev;
        public boolean bHaveShareDev;
        public boolean bMallOrder;
        public boolean bOpenUser;
        public boolean familyHasOtherMembers;
        public boolean userJoinedOtherFamily;
    }

}
