/*
 * Queries share authorizations for a batch of devices. build sends both request lists as Gson JSON
 * through buildSaasApi under share.device.DeviceShareAuthListGet. Response.parseData maps the
 * reply into per-channel entries holding shared, authorized and family-member user ids plus share
 * counts.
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

public class DeviceShareAuthListGet extends SaasApiRequest {

    public static class RequestData{
        public static class DeviceListElement{
            public String productId;
            public String deviceId;
        }
        /**
         * deviceList and devices are independent lists. Both are always serialized, as empty
         * arrays when untouched, giving {"deviceList":[],"devices":[]}.
         */
        public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();
        public List<String> devices = new ArrayList<String>();
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build () {
        return buildSaasApi(
                "share.device.DeviceShareAuthListGet",
                new Gson().toJson(data),
                "189218");
    }

    @Override
    public TelberenResponse createResponse () {
        return new Response ();
    }

    public static class ResponseData{
        public static class ChannelsElement{
            public static class InfoListElement{
                /**
                 * userId is a long here, while other responses in this package carry user ids as
                 * Strings.
                 */
                public long userId;
                public String shareFunction;
            }
            public List<InfoListElement> infoList = new ArrayList<InfoListElement>();
            public String allowShareCount;
            public String channelId;
            public String leftShareCount;
            public List<Long> familyMemberList = new ArrayList<Long>();
            public List<Long> shareUserIds = new ArrayList<Long>();
            public List<Long> authUserIds = new ArrayList<Long>();
            public String deviceId;
        }
        public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
        /**
         * defaultNum is an int in this response, so a missing key reads as 0.
         */
        public int defaultNum;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData (JSONObject jdata) {
            Gson gson = new Gson();
            try {
                // Parse errors are printed and leave data null.
                data = gson.fromJson(jdata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
