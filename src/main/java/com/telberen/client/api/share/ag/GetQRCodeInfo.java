/*
 * Sends the share.ag.GetQRCodeInfo call with a single code and decodes the reply into the
 * nickname, apId, deviceId and functions returned for it. build serialises data with Gson for
 * buildSaasApi, and the Response from createResponse maps the reply in parseData.
 */
package com.telberen.client.api.share.ag;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetQRCodeInfo extends SaasApiRequest {
    public static class RequestData {
        /**
         * If this is left null, Gson omits it and the request body becomes {}.
         */
        public String code;
    }
    public static class ResponseData {
        public String nickname;
        public String apId;
        public String deviceId;
        public String functions;
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject jsonObject) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }
    public RequestData data;
    public GetQRCodeInfo(){
        this.data = new RequestData();
    }
    @Override
    public boolean build() {
        return buildSaasApi("share.ag.GetQRCodeInfo",new Gson().toJson(this.data),"3421");
    }
    @Override
    public TelberenResponse createResponse() {
        return new GetQRCodeInfo.Response();
    }
}
