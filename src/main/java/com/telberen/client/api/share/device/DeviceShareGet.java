/*
 * Reads the share state of one device channel: the accounts it is shared with, share counts and
 * limits, begin and end times, and the owner. build serializes deviceId and channelId with Gson
 * for buildSaasApi under share.device.DeviceShareGet. Response.parseData maps the reply onto
 * ResponseData.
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

public class DeviceShareGet extends SaasApiRequest {

    public static class RequestData{
        public String deviceId;
        public String channelId;
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build () {
        return buildSaasApi(
                "share.device.DeviceShareGet",
                new Gson().toJson(data),
                "104006");
    }

    @Override
    public TelberenResponse createResponse () {
        return new Response ();
    }

    public static class ResponseData{
        public static class ShareInfosElement{
            public String accountHash;
            public String userId;
            public String remark;
            public String account;
            public String shareTime;
            public String nickname;
            public String accountStatus;
            public String functions;
            public String userIcon;
            public String friendAlias;
        }
        /**
         * Stays an empty list when the reply has no shareInfos key.
         */
        public List<ShareInfosElement> shareInfos = new ArrayList<ShareInfosElement>(); 
        public String leftShareCount;
        public String vasCurrentType;
        public String shareCount;
        public String allowShareCount;
        /**
         * serviceTime is a long and isLCDevice a boolean, so missing keys read as 0 and false
         * rather than null.
         */
        public long serviceTime;
        public boolean isLCDevice;
        public String defaultNum;
        /**
         * beginTime, endTime and leftDays are Strings, kept exactly as the reply gives them; no
         * date parsing happens here.
         */
        public String beginTime;
        public String leftDays;
        public String userStrategyId;
        public String endTime;
        public String vasShareMaxCount;
        public String vasFreeShareCount;
        public String ownerAccount;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData (JSONObject jdata) {
            Gson gson = new Gson();
            try {
                // A JsonParseException is printed and leaves data null, so check data for null
                // before use.
                data = gson.fromJson(jdata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
