/*
 * Builds the user.info.ModifyUserInfo call from birthday, country, cityCode and gender and
 * supplies a Response whose data holds only _nouse. build() serializes data with Gson when it
 * runs. createResponse() supplies the Response that parses the reply.
 */
package com.telberen.client.api.user.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ModifyUserInfo extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("user.info.ModifyUserInfo", new Gson().toJson(data), "23418");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    /**
     * Gson omits null fields, so setting just gender to "m" sends {"gender":"m"} and leaves the
     * other three out of the body.
     */
    public static class RequestData {
        public String birthday;
        public String country;
        public String cityCode;
        public String gender;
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
