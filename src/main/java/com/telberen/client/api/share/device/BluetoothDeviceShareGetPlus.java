/*
 * Fetches the share state of one Bluetooth device: share counts and limits, the owner account,
 * family members and the accounts it is shared with. build serializes deviceId and shareType with
 * Gson and passes them to buildSaasApi under share.device.BluetoothDeviceShareGetPlus.
 * Response.parseData maps the reply onto ResponseData.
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

public class BluetoothDeviceShareGetPlus extends SaasApiRequest {

    public static class RequestData{
        public String deviceId;
        public String shareType;
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build () {
        return buildSaasApi(
                "share.device.BluetoothDeviceShareGetPlus",
                new Gson().toJson(data),
                "196467");
    }

    @Override
    public TelberenResponse createResponse () {
        return new Response ();
    }

    public static class ResponseData{
        public String name;
        public String deviceModel;
        /**
         * The count fields arrive as Strings, so callers must parse them before doing arithmetic.
         */
        public String leftShareCount;
        public String shareCount;
        public String allowShareCount;
        public String defaultNum;
        public String vasCurrentType;
        public String vasShareMaxCount;
        public String vasFreeShareCount;
        /**
         * isFamilyMember is a primitive, so a reply without this key leaves it false.
         */
        public boolean isFamilyMember;
        public String ownerAccount;
        public List<ShareInfosElement> shareInfos = new ArrayList<ShareInfosElement>();
        public String deviceModelName;
        /**
         * familyMembers and temporaryShareList hold numeric ids as Long. Gson takes the element
         * type from the field's generic declaration and leaves each list empty if its key is
         * absent.
         */
        public List<Long> familyMembers = new ArrayList<Long>();
        public List<Long> temporaryShareList = new ArrayList<Long>();

        public static class ShareInfosElement{
            public String accountHash;
            public String userId;
            public String userIcon;
            public String expireTime;
            public String account;
            public String shareTime;
            public String nickname;
            public String accountStatus;
            public String functions;
            public String expireDays;
            public String friendAlias;
            public String shareStatus;
        }
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData (JSONObject jdata) {
            Gson gson = new Gson();
            try {
                // A parse error is printed and leaves data null.
                data = gson.fromJson(jdata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
