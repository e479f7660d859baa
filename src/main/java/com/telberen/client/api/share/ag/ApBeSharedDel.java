/*
 * Sends the share.ag.ApBeSharedDel call with a deviceId and an apId and expects no meaningful
 * reply data. The caller fills data before build, which serialises it with Gson into the string
 * given to buildSaasApi. createResponse supplies the Response whose parseData maps the reply onto
 * ResponseData.
 */
package com.telberen.client.api.share.ag;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ApBeSharedDel extends SaasApiRequest {
    public static class RequestData {
        public String deviceId;
        public String apId;
    }
    public static class ResponseData {
        public int _nouse;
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
    public ApBeSharedDel(){
        this.data = new RequestData();
    }
    @Override
    public boolean build() {
        // Gson omits null String fields by default, so leaving apId unset sends only
        // {"deviceId":"..."}. The JSON is fixed at this call, so later edits to data are not sent.
        return buildSaasApi("share.ag.ApBeSharedDel",new Gson().toJson(this.data),"3421");
    }
    @Override
    public TelberenResponse createResponse() {
        return new ApBeSharedDel.Response();
    }
}
