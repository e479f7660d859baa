/*
 * Prepares the user.account.GetTokenBySMS call. build converts areaCode, account and validCode to
 * JSON and passes them with the API name and a fixed string to buildSaasApi. createResponse
 * supplies the Response that decodes session and token details.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetTokenBySMS extends SaasApiRequest {

    public GetTokenBySMS() {
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {

        return this.buildSaasApi("user.account.GetTokenBySMS",
                new Gson().toJson(data), "185612");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetTokenBySMS.Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
                // A JsonParseException is printed and not rethrown, so a failed parse leaves data
                // null.
                data = gson.fromJson(object.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only non-null fields are serialized by default Gson, so any of the three left unset is
     * simply absent from the request.
     */
    public static class RequestData {
        public String areaCode;
        public String account;
        public String validCode;
    }

    public static class ResponseData {
        public String sessionId;
        public String token;
        public String entryUrlV2;
        /**
         * newUser reads false whenever the reply omits it, the same value as an explicit false.
         */
        public boolean newUser;
        public String username;
    }

}
