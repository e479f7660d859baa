/*
 * Sends per-channel event filter settings for one device. data holds deviceId and a content tree
 * of channels, and each channel has a list of filters that pair an event type with an interval.
 * build() turns that whole tree into JSON with Gson for buildSaasApi. The reply maps onto
 * ResponseData, which holds only one int.
 */
package com.telberen.client.api.transfer.alarm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 事件过滤配置
 */
public class EventFilterConfig extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build() {
        return buildSaasApi("transfer.alarm.EventFilterConfig", new Gson().toJson(this.data), "36987");
    }

    public static class RequestData {
        public final String url = "/device/event/filter/config";
        public String deviceId;
        public Content content = new Content();

        public static class Content {
            /**
             * channels starts empty, so a request built without adding any element sends an empty
             * channels array.
             */
            public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();

            public static class ChannelsElement {
                public int channelId;
                /**
                 * Each channel's filters list also starts empty. The field name interValTime, with
                 * its capital V, is used as the JSON key exactly as written.
                 */
                public List<FiltersElement> filters = new ArrayList<FiltersElement>();

                public static class FiltersElement {
                    public String eventType; // 事件类型
                    public String interValTime; // 过滤时间间隔
                }
            }
        }
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject joData) {
            Gson gson = new Gson();
            try {
                // On a JsonParseException the trace is printed and data stays null for a fresh
                // Response.
                this.data = gson.fromJson(joData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public int _nouse;
    }
}
