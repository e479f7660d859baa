/*
 * Sends user.push.GetOfflineSwitch with a deviceId and productId and reads back one status string.
 * Set data's fields, then call build; the Response from createResponse decodes the reply in
 * parseData.
 */
package com.telberen.client.api.user.push;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetOfflineSwitch extends SaasApiRequest {

    public GetOfflineSwitch() {
    }

    public RequestData data = new RequestData();

    public static class RequestData {
        public String deviceId;
        public String productId;
    }

    @Override
    public boolean build() {
        // Gson drops null fields, so calling build with neither id set sends an empty object, {}.
        return (buildSaasApi("user.push.GetOfflineSwitch", new Gson().toJson(data), "73322"));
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
                this.data = gson.fromJson(data.toString(),ResponseData.class);
            }catch (JsonParseException e){
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * Being a String, it takes a JSON number or boolean in the reply as its text, for example
         * 1 becomes "1".
         */
        public String status;
    }
}
