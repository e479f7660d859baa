/*
 * Queries the enable state of a device and chosen channels via things.control.EnableQuery. build()
 * sends the channel numbers, type and client local time, with "56540" as its third argument. The
 * Response yields an overall enable value and time, plus one entry per returned channel.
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

public class EnableQuery extends SaasApiRequest
{
    public static class RequestData {
        public String deviceId;
        /**
         * Channels are sent as Integers, but reply entries name them by a String channelId, so
         * matching a reply entry to a request needs a conversion. The list starts empty and is
         * then sent as [].
         */
        public List<Integer> channels = new ArrayList<Integer>();
        public String type;
        /**
         * A plain string with no format enforced here. The reply model has its own clientLocalTime
         * field.
         */
        public String clientLocalTime;
    }

    public static class ResponseData {
        public String time;
        /**
         * Kept as text, not a boolean, both here and in each ChannelsElement, so callers compare
         * string values.
         */
        public String enable;
        public String clientLocalTime;
        /**
         * Stays an empty list when the reply has no channels key.
         */
        public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
        public static class ChannelsElement {
            public String channelId;
            public String enable;
            public String time;
        }
    }

    public static class Response extends SaasApiResponse {
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }

    public boolean build() {
        return buildSaasApi("things.control.EnableQuery", new Gson().toJson(data), "56540");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public RequestData data = new RequestData();
}
