/*
 * Removes one device from the user's device list, picked by its did, through buildSaasApi; build()
 * serializes data when called, and createResponse() supplies the Response that parses the reply.
 */
package com.telberen.client.api.dmss.manage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class UserDeviceDel extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // With did left null, Gson omits it and the body is {}.
        return buildSaasApi(
                "dmss.manage.UserDeviceDel",
                new Gson().toJson(this.data),
                "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {

        /** 要删除的设备的did */
        public String did;
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // The exception is printed and swallowed, so data stays null after a bad reply.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public int _nouse;
    }
}
