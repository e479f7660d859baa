/*
 * Starts enabling on a device's channels via things.control.EnableStart. It sends deviceId,
 * channel numbers, type and client local time, with "56548" as the third argument. The reply gives
 * a time, a clientLocalTime and a time for each channel.
 */
package com.telberen.client.api.things.control;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EnableStart extends SaasApiRequest
{
    public static class RequestData {
        public String deviceId;
        /**
         * Integers on the way out, while reply entries name channels by String channelId. An empty
         * list is sent as [].
         */
        public List<Integer> channels = new ArrayList<Integer>();
        public String type;
        public String clientLocalTime;
    }

    public static class ResponseData {
        public String time;
        public String clientLocalTime;
        /**
         * Gson replaces this list when the reply has a channels key. Otherwise it stays the empty
         * list created here.
         */
        public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
        public static class ChannelsElement {
            public String channelId;
            public String time;
        }
    }

    public static class Response extends SaasApiResponse {
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                // A JsonParseException is caught and printed, and data then keeps its earlier
                // value.
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }

    public boolean build() {
        return buildSaasApi("things.control.EnableStart", new Gson().toJson(data), "56548");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public RequestData data = new RequestData();
}
