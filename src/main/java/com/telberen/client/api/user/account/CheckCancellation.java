/*
 * Prepares the user.account.CheckCancellation call, which carries no real input. build sends the
 * serialized placeholder RequestData with the API name and a fixed string to buildSaasApi. The
 * Response decodes six boolean flags from the reply.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class CheckCancellation extends SaasApiRequest {

    public CheckCancellation() {
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {

        return this.buildSaasApi("user.account.CheckCancellation",
                new Gson().toJson(data), "172251");

    }

    @Override
    public TelberenResponse createResponse() {
        return new CheckCancellation.Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
                // Any JsonParseException is printed and dropped, leaving data null on a fresh
                // Response.
                data = gson.fromJson(object.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gson always writes primitive fields, so an untouched instance serializes as {"_nouse":0}
     * rather than {}.
     */
    public static class RequestData {
        public int _nouse;
    }

    /**
     * Each flag defaults to false when its key is missing, since Gson builds this class through
     * its no-arg constructor.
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
