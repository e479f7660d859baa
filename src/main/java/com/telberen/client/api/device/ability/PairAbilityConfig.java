/*
 * Sends device- and channel-level ability settings through the device.ability.PairAbilityConfig
 * call. It has the same request shape as AbilityEnableConfig, except that each device entry also
 * carries a linkInfo holding a list of sn strings. build() also passes a different fixed code
 * string. The Response from createResponse() parses the reply into a ResponseData that has a
 * single int field.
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

public class PairAbilityConfig extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        Gson gson = new Gson();
        // One Gson call writes the whole tree, nested linkInfo objects included. A freshly created
        // DeviceElement sends "linkInfo":{"sn":[]}.
        return this.buildSaasApi("device.ability.PairAbilityConfig", gson.toJson(this.data),"28416");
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
                // If parsing fails, the stack trace is printed and data stays null.
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }
    public static class ResponseData {
        public  int			_nouse;
    }
    public static class RequestData {
        public  List<RequestData.DeviceElement> device = new ArrayList<RequestData.DeviceElement>();
        public static class DeviceElement {
            public  String					enable;
            public  String					type;
            /**
             * Created eagerly so callers can append to linkInfo.sn without making the object
             * first. Setting it to null drops the key from the JSON.
             */
            public LinkInfo linkInfo = new LinkInfo();
            public static class LinkInfo{
                public  List<String> sn = new ArrayList<>();
            }
        }
        public  List<RequestData.ChannelsElement> channels = new ArrayList<RequestData.ChannelsElement>();
        public static class ChannelsElement {
            public  List<ChannelsElement.DetailElement>	detail = new ArrayList<ChannelsElement.DetailElement>();
            public static class DetailElement {
                public  String					enable;
                public  String					type;
            }
            /**
             * A primitive int, so a channel entry whose channelId is never set is sent as 0.
             */
            public  int					channelId;
        }

        public String		deviceId;
    }
}
