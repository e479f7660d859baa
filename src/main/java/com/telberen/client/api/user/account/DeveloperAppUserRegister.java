/*
 * Prepares the user.account.DeveloperAppUserRegister call. build converts five strings to JSON
 * with Gson and passes them with the API name and a fixed string to buildSaasApi. The matching
 * Response decodes isExists and userId from the reply.
 */
package com.telberen.client.api.user.account;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DeveloperAppUserRegister extends SaasApiRequest {

    public DeveloperAppUserRegister() {
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {

        return this.buildSaasApi("user.account.DeveloperAppUserRegister",
                new Gson().toJson(data), "185612");
    }

    @Override
    public TelberenResponse createResponse() {
        return new DeveloperAppUserRegister.Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
                // A malformed reply is only logged via printStackTrace, leaving data null.
                data = gson.fromJson(object.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null fields are omitted by default Gson, so only the strings actually set reach the server,
     * under these exact key names.
     */
    public static class RequestData {
        public String type;
        public String nickname;
        public String country;
        public String account;
        public String areaCode;
    }

    /**
     * If the reply lacks userId it stays 0, and a missing isExists stays false. A caller cannot
     * tell these defaults from real values.
     */
    public static class ResponseData {
        public boolean isExists;
        public long userId;
    }

}
