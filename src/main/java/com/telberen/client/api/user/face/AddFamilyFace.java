/*
 * Builds the user.face.AddFamilyFace call from pic and name and reads the fid the reply returns
 * into ResponseData. build() serializes data when it runs and returns the result of buildSaasApi.
 * createResponse() supplies the Response that parses the reply.
 */
package com.telberen.client.api.user.face;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class AddFamilyFace extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("user.face.AddFamilyFace", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String pic;
        public String name;
    }

    public static class ResponseData {
        /**
         * Null when the reply has no fid key. data itself stays null if parsing threw.
         */
        public String fid;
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
