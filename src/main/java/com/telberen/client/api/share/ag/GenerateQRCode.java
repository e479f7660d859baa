/*
 * Sends the share.ag.GenerateQRCode call with deviceId, apId and a functions string, and decodes
 * the reply into a code, its type and an expiry value. build serialises data with Gson for
 * buildSaasApi. parseData on the Response from createResponse fills ResponseData.
 */
package com.telberen.client.api.share.ag;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GenerateQRCode extends SaasApiRequest {
    public static class RequestData {
        public String deviceId;
        public String apId;
        public String functions;
    }
    public static class ResponseData {
        /**
         * As a long this accepts values past the int limit, such as 3000000000, which would make
         * an int field fail parsing.
         */
        public long expireTime;
        public String type;
        public String code;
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
    public GenerateQRCode(){
        this.data = new RequestData();
    }
    @Override
    public boolean build() {
        return buildSaasApi("share.ag.GenerateQRCode",new Gson().toJson(this.data),"3421");
    }
    @Override
    public TelberenResponse createResponse() {
        return new GenerateQRCode.Response();
    }
}
