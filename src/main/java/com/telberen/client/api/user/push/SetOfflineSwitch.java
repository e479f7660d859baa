/*
 * Sends user.push.SetOfflineSwitch with a device id, product id and status, and expects no useful
 * reply content. Fill data, call build, then decode the reply with the Response from
 * createResponse.
 */
package com.telberen.client.api.user.push;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SetOfflineSwitch extends SaasApiRequest {

    public SetOfflineSwitch() {
    }

    public RequestData data = new RequestData();

    public static class RequestData {
        public String deviceId;
        public String productId;
        /**
         * This is a String, like the status read back by GetOfflineSwitch; a null value leaves it
         * out of the request.
         */
        public String status;
    }

    @Override
    public boolean build() {
        return (buildSaasApi("user.push.SetOfflineSwitch", new Gson().toJson(data), "73322"));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        public Response() {
        }

        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();

            try {
                // this.data is needed here because the parameter shadows the field of the same
                // name.
                this.data = gson.fromJson(data.toString(),ResponseData.class);
            }catch (JsonParseException e){
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public int _nouse;
    }
}
