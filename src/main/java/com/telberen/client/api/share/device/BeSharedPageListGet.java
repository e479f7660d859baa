/*
 * Requests one page of devices shared with the current user, optionally with access-point details.
 * The request fields go out as Gson JSON through buildSaasApi under
 * share.device.BeSharedPageListGet. Response.parseData maps the reply into a device list whose
 * elements nest access-point and channel lists.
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

public class BeSharedPageListGet extends SaasApiRequest {

    public static class RequestData{
        public String ownerId;
        public long bindId;
        public int limit;
        /**
         * needApInfo is a primitive, so it is always serialized, as false unless set.
         */
        public boolean needApInfo;
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build () {
        return buildSaasApi(
                "share.device.BeSharedPageListGet",
                new Gson().toJson(data),
                "16182");
    }

    @Override
    public TelberenResponse createResponse () {
        return new Response ();
    }

    public static class ResponseData{
        public static class DeviceListElement{
            public long bindId;
            public String deviceId;
            public String deviceModel;
            public String name;
            public static class ApListElement{
                public String apEnable;
                public String apId;
                public String apCapacity;
                public String apModel;
                /**
                 * apStatus is an int, so a missing key leaves it at 0.
                 */
                public int apStatus;
                public String apName;
                public String apType;
                public String apVersion;
                public String shareFunctions;
            }
            /**
             * Gson matches JSON keys to field names exactly, so apList and aplist below are filled
             * independently, each only from the key with its own spelling. Their two element
             * classes hold the same fields.
             */
            public List<ApListElement> apList = new ArrayList<ApListElement>();
            public static class ChannelsElement{
                public String channelName;
                public String status;
                public String ability;
                public String channelId;
                public String shareFunctions;
                public String shareStatus;
            }
            public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
            public static class AplistElement{
                public String apEnable;
                public String apId;
                public String apCapacity;
                public String apModel;
                public int apStatus;
                public String apName;
                public String apType;
                public String apVersion;
                public String shareFunctions;
            }
            public List<AplistElement> aplist = new ArrayList<AplistElement>();
            public String channelNum;
            public String status;
        }
        public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData (JSONObject jdata) {
            Gson gson = new Gson();
            try {
                // A failed parse is printed and leaves data null. Lists whose keys are absent stay
                // empty rather than null.
                data = gson.fromJson(jdata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
