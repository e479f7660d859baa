/*
 * Request and reply types for the device.ability.AbilityEnableConfig call. Callers fill the public
 * data tree: a deviceId, device-level enable/type pairs, and per-channel lists of enable/type
 * detail pairs. build() turns that tree into JSON with Gson and passes it, with the method name
 * and a fixed code string, to the inherited buildSaasApi. createResponse() supplies the Response
 * whose parseData maps the returned data object onto ResponseData.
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

public class AbilityEnableConfig extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        Gson gson = new Gson();
        // The boolean comes straight from buildSaasApi. Gson leaves out null fields by default, so
        // an unset deviceId is absent from the JSON, while empty device or channels lists still go
        // out as [].
        return this.buildSaasApi("device.ability.AbilityEnableConfig", gson.toJson(this.data),"71798");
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
                // On a JsonParseException the stack trace is printed and data keeps its old value,
                // which is null on a fresh Response, so callers must null-check it.
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }
    public static class ResponseData {
        /**
         * The only field, so after a successful parse it reads 0 unless the reply carries that
         * key.
         */
        public  int			_nouse;
    }
    public static class RequestData {
        public String		deviceId;
        public  List<AbilityEnableConfig.RequestData.DeviceElement>	device = new ArrayList<AbilityEnableConfig.RequestData.DeviceElement>();
        public static class DeviceElement {
            public  String					enable;
            public  String					type;
        }
        public  List<AbilityEnableConfig.RequestData.ChannelsElement>	channels = new ArrayList<AbilityEnableConfig.RequestData.ChannelsElement>();
        public static class ChannelsElement {
            public  int					channelId;
            public  List<AbilityEnableConfig.RequestData.ChannelsElement.DetailElement>	detail = new ArrayList<AbilityEnableConfig.RequestData.ChannelsElement.DetailElement>();
            public static class DetailElement {
                public  String					enable;
                public  String					type;
            }
        }
    }
}
