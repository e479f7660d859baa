/*
 * Reads the share state of a device by shareType, deviceId, productId and channelId. The state
 * includes the accounts it is shared with, family and temporary share lists, and share counts.
 * build serializes the request via Gson for buildSaasApi under share.device.DeviceShareGetPlus,
 * and Response.parseData maps the reply onto ResponseData.
 */
package com.telberen.client.api.share.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceShareGetPlus extends SaasApiRequest {

    /**
     * Gson drops null members, so only the identifiers that are set get sent.
     */
    public static class RequestData{
        public String shareType;
        public String deviceId;
        public String productId;
        public String channelId;
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build () {
        return buildSaasApi(
                "share.device.DeviceShareGetPlus",
                new Gson().toJson(data),
                "196467");
    }

    @Override
    public TelberenResponse createResponse () {
        return new Response ();
    }

    public static class ResponseData{
        /**
         * leftDays is a long here, unlike the String in DeviceShareGet, and a missing key reads as
         * 0.
         */
        public long leftDays;
        /**
         * temporaryShareList and familyMembers carry ids as Long and stay empty when their keys
         * are absent.
         */
        public List<Long> temporaryShareList = new ArrayList<Long>();
        public List<ShareInfosElement> shareInfos = new ArrayList<ShareInfosElement>();
        public String leftShareCount;
        public String vasCurrentType;
        public String shareCount;
        public String allowShareCount;
        public long serviceTime;
        public boolean isLCDevice;
        public String defaultNum;
        public String beginTime;
        public List<Long> familyMembers = new ArrayList<Long>();
        public String userStrategyId;
        public String endTime;
        public String vasShareMaxCount;
        public String vasFreeShareCount;
        public String ownerAccount;
        /**
         * This element adds shareStatus and expireTime to the fields of the element in
         * DeviceShareGet.
         */
        public static class ShareInfosElement{
            public String accountHash;
            public String accountStatus;
            public String functions;
            public String account;
            public String shareTime;
            public String nickname;
            public String shareStatus;
            public String userId;
            public String userIcon;
            public String expireTime;
            public String friendAlias;
            public String remark;
        }
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData (JSONObject jdata) {
            Gson gson = new Gson();
            try {
                // Failures are printed and leave data null.
                data = gson.fromJson(jdata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
