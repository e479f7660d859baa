/*
 * Asks, through the device.ability.AbilityEnableQuery call, about ability states on a device and
 * its channels. The request names a deviceId plus the ability types to look up: single types at
 * device level and, per channel, a list of type strings. build() serializes this with Gson for
 * buildSaasApi. The Response made by createResponse() fills ResponseData, where results arrive as
 * enable/type pairs grouped by device and by channel in the same way.
 */
package com.telberen.client.api.device.ability;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AbilityEnableQuery extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        Gson gson = new Gson();
        // Uses the same fixed code string as AbilityEnableConfig. An unset deviceId is dropped
        // from the JSON because Gson skips null fields by default.
        return this.buildSaasApi("device.ability.AbilityEnableQuery", gson.toJson(this.data),"71798");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // A parse failure is only printed. data then stays null, so the caller sees no
                // exception and must check for null.
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }
    public static class ResponseData {

        /**
         * Gson builds ResponseData through its no-argument constructor, so if the reply has no
         * device or channels key these lists stay empty rather than null.
         */
        public  List<AbilityEnableQuery.ResponseData.DeviceElement>	device = new ArrayList<AbilityEnableQuery.ResponseData.DeviceElement>();
        public static class DeviceElement {
            public  String					enable;
            public  String					type;
        }

        public  List<AbilityEnableQuery.ResponseData.ChannelsElement>	channels = new ArrayList<AbilityEnableQuery.ResponseData.ChannelsElement>();
        public static class ChannelsElement {
            public  List<AbilityEnableQuery.ResponseData.ChannelsElement.DetailElement>	detail = new ArrayList<AbilityEnableQuery.ResponseData.ChannelsElement.DetailElement>();
            public static class DetailElement {
                public  String					enable;
                public  String					type;
            }
            /**
             * A primitive int, so it reads 0 when a channel entry in the reply omits channelId.
             */
            public  int					channelId;
        }

    }
    public static class RequestData {
        public  List<AbilityEnableQuery.RequestData.DeviceElement>	device = new ArrayList<AbilityEnableQuery.RequestData.DeviceElement>();
        public static class DeviceElement {
            public  String					type;
        }

        public  List<AbilityEnableQuery.RequestData.ChannelsElement>	channels = new ArrayList<AbilityEnableQuery.RequestData.ChannelsElement>();
        public static class ChannelsElement {
            /**
             * Unlike the device entries, each channel entry holds a list of types. One channelId
             * can therefore ask for several types, e.g. {"channelId":1,"type":["a","b"]}.
             */
            public  List<String>					type = new ArrayList<String>();
            public  int					channelId;
        }
        public String		deviceId;
    }
}
