/*
 * Builds the user.info.UpdateUserIcon call from the pic string and reads avatarMD5 and avatarUrl
 * from the reply. build() serializes data with Gson when it runs. createResponse() supplies the
 * Response whose parseData fills data.
 */
package com.telberen.client.api.user.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class UpdateUserIcon extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("user.info.UpdateUserIcon", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String pic;
    }

    public static class ResponseData {
        /**
         * Both strings are null when the reply omits them. On a parse failure, data itself stays
         * null on a fresh Response.
         */
        public String avatarMD5;
        public String avatarUrl;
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
