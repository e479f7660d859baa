/*
 * Sends the share.ag.ApBeSharedGet call for one deviceId and apId and decodes the reply into a
 * flat record of seven string fields about a sharing user. build turns data into JSON with Gson
 * for buildSaasApi. The Response from createResponse fills its data field in parseData.
 */
package com.telberen.client.api.share.ag;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ApBeSharedGet extends SaasApiRequest {
    public static class RequestData {
        public String deviceId;
        public String apId;
    }
    /**
     * Keys are matched to these field names exactly, so a key missing from the reply leaves its
     * field null rather than failing, and renaming a field silently stops it from being filled.
     */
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
                // Gson ignores reply keys that have no matching field here, so extra keys sent by
                // the server do no harm.
                this.data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }
    public RequestData data;
    public ApBeSharedGet(){
        this.data = new RequestData();
    }
    @Override
    public boolean build() {
        return buildSaasApi("share.ag.ApBeSharedGet",new Gson().toJson(this.data),"3421");
    }
    @Override
    public TelberenResponse createResponse() {
        return new ApBeSharedGet.Response();
    }
}
