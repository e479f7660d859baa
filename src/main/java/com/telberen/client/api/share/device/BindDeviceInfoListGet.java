/*
 * Lists bound devices with their channels and access points, paged by bindId and limit. build
 * serializes data via Gson for buildSaasApi under share.device.BindDeviceInfoListGet.
 * Response.parseData turns the reply into ResponseData, nesting channelList and apList inside each
 * device entry.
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

public class BindDeviceInfoListGet extends SaasApiRequest {

    /**
     * Both fields are primitives, so a fresh request always sends {"bindId":0,"limit":0}. Set them
     * before calling build, which reads data at call time.
     */
    public static class RequestData{
        public long bindId;
        public int limit;
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build () {
        return buildSaasApi(
                "share.device.BindDeviceInfoListGet",
                new Gson().toJson(data),
                "3421");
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
            public static class ChannelListElement{
                public String strategyStatus;
                public String channelId;
                public String channelName;
            }
            public List<ChannelListElement> channelList = new ArrayList<ChannelListElement>();
            public static class ApListElement{
                public String apId;
                public String apName;
            }
            public List<ApListElement> apList = new ArrayList<ApListElement>();
            public String channelNum;
            public String name;
        }
        public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData (JSONObject jdata) {
            Gson gson = new Gson();
            try {
                // Failures are printed, not rethrown, so callers see data as null. Per-device
                // lists stay empty when their keys are missing.
                data = gson.fromJson(jdata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
