/*
 * Queries current wifi state, per channel, for a remote device. data holds deviceId, a fixed path
 * and a content list of integer channel ids, which the caller fills before build. build serializes
 * data for buildSaasApi. Response.parseData maps the channels array of the reply into
 * ChannelsElement entries.
 */
package com.telberen.client.api.transfer.wifi;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WifiCurrentInfoForRemoteDevice extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // Gson writes empty collections, so an empty channels list still goes out as [] inside
        // content. For channels 1 and 2, content holds the array [1,2].
        return buildSaasApi("transfer.wifi.WifiCurrentInfoForRemoteDevice", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // Gson builds ResponseData through its no-argument constructor. If the reply lacks
                // channels, the list therefore keeps its empty initial value. A parse error prints
                // the trace and leaves data null.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public List<ChannelsElement> channels = new ArrayList<>();

        public static class ChannelsElement {
            public boolean linkEnable;
            public String SSID;
            public String channel;
            /**
             * channelId and intensity are ints. A non-numeric value in any single element fails
             * the whole parse, not just that element.
             */
            public int channelId;
            public int intensity;
            public String sigStrength;
        }
    }

    public static class RequestData {
        public String deviceId;
        public final String url = "/device/access/device/wifi/current";
        public Content content = new Content();

        public static class Content {
            public List<Integer> channels = new ArrayList<>();
        }
    }
}
