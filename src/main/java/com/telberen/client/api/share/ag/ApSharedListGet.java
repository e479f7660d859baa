/*
 * Sends the share.ag.ApSharedListGet call for a deviceId, apId and shareType and decodes a richer
 * reply. The reply holds counts kept as strings, an owner id, two lists of numeric ids and a list
 * of per-user share entries. build serialises data with Gson for buildSaasApi, and parseData on
 * the Response from createResponse maps the JSON into the nested ResponseData types.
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

public class ApSharedListGet extends SaasApiRequest {
    public static class RequestData {
        public String deviceId;
        public String apId;
        public String shareType;
    }
    public static class ResponseData {
        public static class ShareListElement {
            public String nickname;
            public String expireTime;
            public String userId;
            public String account;
            public String shareTime;
            public String friendAlias;
            public String functions;
            public String userIcon;
            public String shareStatus;
        }
        public String leftShareCount;
        public String ownerId;
        /**
         * Elements are read as Long, so a non-numeric entry such as "abc" throws a
         * JsonParseException subclass. parseData catches it, leaving data unassigned.
         */
        public List<Long> temporaryShareList;
        public String allowShareCount;
        public List<ShareListElement> shareList;
        public String defaultNum;
        public String shareCount;
        public List<Long> familyMembers;
        /**
         * Gson calls this no-arg constructor before filling fields, so a reply that lacks
         * shareList, temporaryShareList or familyMembers leaves an empty list there instead of
         * null.
         */
        public ResponseData(){
            this.temporaryShareList = new ArrayList<>();
            this.shareList = new ArrayList<>();
            this.familyMembers = new ArrayList<>();
        }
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
    public ApSharedListGet(){
        this.data = new RequestData();
    }
    @Override
    public boolean build() {
        return buildSaasApi("share.ag.ApSharedListGet",new Gson().toJson(this.data),"196467");
    }
    @Override
    public TelberenResponse createResponse() {
        return new ApSharedListGet.Response();
    }
}
