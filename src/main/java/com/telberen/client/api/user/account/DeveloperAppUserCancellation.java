/*
 * Prepares the user.account.DeveloperAppUserCancellation call. build sends the serialized
 * placeholder request with the API name and a fixed string to buildSaasApi. createResponse
 * supplies the Response that reads two boolean flags from the reply.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DeveloperAppUserCancellation extends SaasApiRequest {

    public DeveloperAppUserCancellation() {
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {

        return this.buildSaasApi("user.account.DeveloperAppUserCancellation",
                new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new DeveloperAppUserCancellation.Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
                // On a JsonParseException, only the stack trace is printed and data is left null.
                data = gson.fromJson(object.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class RequestData {
        /**
         * As a primitive, _nouse is always written, giving {"_nouse":0} by default.
         */
        public int _nouse;
    }

    /**
     * Either flag reads false when its key is missing from the reply.
     */
    public static class ResponseData {
        public boolean bHaveBindDev;
        public boolean bHaveShareDev;
    }

}
