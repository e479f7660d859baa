/*
 * Sends the share.ag.ApShareListSet call, which carries a list of userId and functions pairs for
 * one deviceId and apId, and expects no meaningful reply data. The caller appends ShareListElement
 * entries to data.shareList before build, which serialises the whole tree with Gson for
 * buildSaasApi. createResponse and parseData handle the reply.
 */
package com.telberen.client.api.share.ag;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ApShareListSet extends SaasApiRequest {
    public static class RequestData {
        public static class ShareListElement {
            public String userId;
            public String functions;
        }
        public String deviceId;
        public List<ShareListElement> shareList;
        public String apId;
        /**
         * Starting with an empty list lets callers add entries at once. An untouched request then
         * serialises as "shareList":[] instead of dropping the key, since Gson omits null fields.
         */
        public RequestData(){
            this.shareList = new ArrayList<>();
        }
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
    public ApShareListSet(){
        this.data = new RequestData();
    }
    @Override
    public boolean build() {
        // Each element becomes a JSON object, e.g. userId "u1" with functions "f" gives
        // {"userId":"u1","functions":"f"} inside shareList.
        return buildSaasApi("share.ag.ApShareListSet",new Gson().toJson(this.data),"3421");
    }
    @Override
    public TelberenResponse createResponse() {
        return new ApShareListSet.Response();
    }
}
