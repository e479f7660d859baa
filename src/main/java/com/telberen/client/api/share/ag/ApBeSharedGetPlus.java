/*
 * Sends the share.ag.ApBeSharedGetPlus call with the same request and reply shapes as
 * ApBeSharedGet, differing only in the API name given to buildSaasApi. Data flows from the public
 * data field through Gson serialisation in build, and back through parseData on the Response built
 * by createResponse.
 */
package com.telberen.client.api.share.ag;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ApBeSharedGetPlus extends SaasApiRequest {
    public static class RequestData {
        public String deviceId;
        public String apId;
    }
    public static class ResponseData {
        public String nickname;
        public String userId;
        public String account;
        public String shareTime;
        public String friendAlias;
        public String functions;
        public String userIcon;
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData(JSONObject jsonObject) {
            Gson gson = new Gson();
            try {
                // If parsing throws, its stack trace is printed and parseData returns normally, so
                // callers see data still null rather than an error and must check for it.
                this.data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }
    public RequestData data;
    public ApBeSharedGetPlus(){
        this.data = new RequestData();
    }
    @Override
    public boolean build() {
        return buildSaasApi("share.ag.ApBeSharedGetPlus",new Gson().toJson(this.data),"3421");
    }
    @Override
    public TelberenResponse createResponse() {
        return new ApBeSharedGetPlus.Response();
    }
}
