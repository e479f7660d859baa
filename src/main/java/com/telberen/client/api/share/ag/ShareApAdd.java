/*
 * Sends the share.ag.ShareApAdd call with a list of account, accountType and functions entries for
 * one deviceId and apId, and expects no meaningful reply data. Callers add ShareInfosElement
 * entries to data.shareInfos, then build serialises everything with Gson for buildSaasApi.
 * createResponse and parseData handle the reply.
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

public class ShareApAdd extends SaasApiRequest {
    public static class RequestData {
        public static class ShareInfosElement {
            public String account;
            public String accountType;
            public String functions;
        }
        public String deviceId;
        public String apId;
        public List<ShareInfosElement> shareInfos;
        /**
         * The list starts empty so entries can be appended without a null check, and a request
         * with no entries still sends "shareInfos":[].
         */
        public RequestData(){
            this.shareInfos = new ArrayList<>();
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
    public ShareApAdd(){
        this.data = new RequestData();
    }
    @Override
    public boolean build() {
        // Nested entries serialise as JSON objects keyed by field name. For example, one entry
        // with account "a", accountType "t" and functions "f" gives
        // "shareInfos":[{"account":"a","accountType":"t","functions":"f"}].
        return buildSaasApi("share.ag.ShareApAdd",new Gson().toJson(this.data),"3421");
    }
    @Override
    public TelberenResponse createResponse() {
        return new ShareApAdd.Response();
    }
}
