/*
 * Sends the share.ag.ApSharedListDel call with a list of user ids for one deviceId and apId, and
 * expects no meaningful reply data. The caller adds ids to data.userIdList, then build serialises
 * data with Gson for buildSaasApi. parseData on the Response from createResponse reads the reply.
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

public class ApSharedListDel extends SaasApiRequest {
    public static class RequestData {
        public List<String> userIdList;
        public String deviceId;
        public String apId;
        /**
         * The list is created here so callers can add to it directly. For example, adding "u1" and
         * "u2" sends "userIdList":["u1","u2"], and adding none sends an empty array rather than
         * omitting the key.
         */
        public RequestData(){
            this.userIdList = new ArrayList<>();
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
    public ApSharedListDel(){
        this.data = new RequestData();
    }
    @Override
    public boolean build() {
        return buildSaasApi("share.ag.ApSharedListDel",new Gson().toJson(this.data),"3421");
    }
    @Override
    public TelberenResponse createResponse() {
        return new ApSharedListDel.Response();
    }
}
