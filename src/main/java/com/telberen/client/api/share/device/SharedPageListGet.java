/*
 * Carries a query with a limit, a bindId, an accepting user and a needApInfo flag, and binds the
 * reply: a list of devices, each with channel and ap entries. Callers set data, build serializes
 * it with Gson for buildSaasApi, and createResponse returns the Response whose parseData fills the
 * nested lists. Each nested element class has a no-arg constructor, which Gson runs before setting
 * fields.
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

public class SharedPageListGet extends SaasApiRequest {

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        public void parseData(JSONObject jsonobject) {
            Gson gson = new Gson();
            try {
                // Binds the whole tree in one call; a JsonParseException anywhere in it leaves
                // data null.
                data = gson.fromJson(jsonobject.toString(), com.telberen.client.api.share.device.SharedPageListGet.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }


    public static class ResponseData {
        public List<ResponseData.DeviceListElement> deviceList;

        public ResponseData() {

            deviceList = new ArrayList();

        }

        public static class DeviceListElement {
            public String deviceModel;
            public List<ResponseData.DeviceListElement.ChannelsElement> channels;
            /**
             * apList and aplist are separate fields. Gson matches keys by exact case, so a reply
             * key apList fills only this list and aplist fills only the one below.
             */
            public List<ResponseData.DeviceListElement.ApListElement> apList;
            public String channelNum;
            public List<ResponseData.DeviceListElement.AplistElement> aplist;
            public long bindId;
            public String status;
            public String name;
            public String deviceId;

            public DeviceListElement() {

                // All three lists start empty, so a device entry that omits any of these keys
                // still yields an empty list.
                channels = new ArrayList();

                apList = new ArrayList();

                aplist = new ArrayList();

            }

            public static class ChannelsElement {
                public String channelId;
                public String shareStatus;
                public String channelName;
                public String shareFunctions;
                public String ability;
                public String status;

                public ChannelsElement() {
                }
            }

            public static class ApListElement {
                public String apCapacity;
                public String apModel;
                public String apName;
                public String apType;
                public String apId;
                public String apEnable;
                public String apVersion;
                public String shareFunctions;
                /**
                 * apStatus is an int, unlike the string fields around it, so a missing key yields
                 * 0.
                 */
                public int apStatus;

                public ApListElement() {
                }
            }

            public static class AplistElement {
                public String apCapacity;
                public String apModel;
                public String apName;
                public String apType;
                public String apId;
                public String apEnable;
                public String apVersion;
                public String shareFunctions;
                public int apStatus;

                public AplistElement() {
                }
            }
        }
    }


    public static class RequestData {
        /**
         * needApInfo, limit and bindId are primitives and are always sent, as false, 0 and 0 when
         * unset; acceptUserId is left out while null.
         */
        public boolean needApInfo;
        public int limit;
        public String acceptUserId;
        public long bindId;

        public RequestData() {
        }
    }

    public RequestData data;

    public SharedPageListGet() {
        data = new RequestData();
    }

    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("share.device.SharedPageListGet", gson.toJson(data), "16185");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

}
