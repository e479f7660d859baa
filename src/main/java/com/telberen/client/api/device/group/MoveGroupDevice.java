/*
 * Sends one device.group.MoveGroupDevice call carrying, for a single group, separate add and
 * delete lists for three kinds of entry, along with the group's name and icon. It reads back a
 * summary of that group. build() serializes data with Gson and passes it to the inherited
 * buildSaasApi with the code "72950", which differs from the "3421" used by the other group
 * requests. createResponse() supplies the Response that maps the reply onto ResponseData.
 */
package com.telberen.client.api.device.group;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 设备在分组间移动
 */
public class MoveGroupDevice extends SaasApiRequest {
    //@formatter:off
        public static class RequestData{
            public String groupName;
            /**
             * All six lists start empty and serialize as [] when untouched, so every list key
             * always reaches the server; only the entries callers add are sent.
             */
            public List<IotListToDeleteElement> iotListToDelete = new ArrayList<IotListToDeleteElement>();
            public List<IotListToAddElement> iotListToAdd = new ArrayList<IotListToAddElement>();
            public long groupId;
            public List<BleListToAddElement> bleListToAdd = new ArrayList<BleListToAddElement>();
            public String icon;
            public List<DeviceListToDeleteElement> deviceListToDelete = new ArrayList<DeviceListToDeleteElement>();
            public List<BleListToDeleteElement> bleListToDelete = new ArrayList<BleListToDeleteElement>();
            public List<DeviceListToAddElement> deviceListToAdd = new ArrayList<DeviceListToAddElement>();
            /**
             * Iot elements carry productId with deviceId, Ble elements carry deviceId alone, and
             * Device elements add apList and channelList. A null string inside an element is
             * dropped from that element's JSON.
             */
            public static class IotListToDeleteElement{
                public String productId;
                public String deviceId;
            }
            public static class IotListToAddElement{
                public String productId;
                public String deviceId;
            }
            public static class BleListToAddElement{
                public String deviceId;
            }
            public static class DeviceListToDeleteElement{
                public String deviceId;
                /**
                 * Each element owns its own empty apList and channelList, so entries added to one
                 * element never appear in another.
                 */
                public List<String> apList = new ArrayList<String>();
                public List<String> channelList = new ArrayList<String>();
            }
            public static class BleListToDeleteElement{
                public String deviceId;
            }
            public static class DeviceListToAddElement{
                public String deviceId;
                public List<String> apList = new ArrayList<String>();
                public List<String> channelList = new ArrayList<String>();
            }
        }

        public RequestData data = new RequestData();
        @Override
        public boolean build() {
            Gson gson = new Gson();
            return super.buildSaasApi("device.group.MoveGroupDevice", gson.toJson(this.data), "72950");
        }

        public static class ResponseData{
            /**
             * A key missing from the reply leaves the primitive at 0 and the string at null, so an
             * absent total cannot be told apart from a total of 0.
             */
            public long groupId;
            public String groupName;
            public int total;
            public String icon;
        }

        @Override
        public TelberenResponse createResponse() {
            return new Response();
        }

        public static class Response extends SaasApiResponse {
            public ResponseData data;

            @Override
            public void parseData(JSONObject dataJson){
                Gson gson = new Gson();
                try {
                    this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
        }
    //@formatter:on
}
