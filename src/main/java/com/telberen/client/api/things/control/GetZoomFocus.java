/*
 * Reads the current zoom-focus value for chosen channels of a camera: build serializes deviceId
 * and the channel list under things.control.GetZoomFocus, and the paired Response maps the reply
 * into one channelId and zoomFocus pair per channel.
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

/**
 * 获取摄像机变倍变焦
 */
public class GetZoomFocus extends SaasApiRequest {

    /**
     * Filled before build; the channel list starts empty and is sent as [] if nothing is added.
     */
    public RequestData data = new RequestData();

    @Override public boolean build() {
        // Uses the code string "71798", the same one SetZoomFocus uses, instead of the value most
        // requests here pass.
        return buildSaasApi("things.control.GetZoomFocus", new Gson().toJson(data), "71798");
    }

    @Override public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override public void parseData(JSONObject jsonObject) {
            Gson gson = new Gson();
            try {
                // Keys other than channels are ignored; without that key the empty list from the
                // initializer remains.
                data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // On failure the trace is printed and data stays null.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();

        /**
         * Both fields are primitives, so an absent key leaves channelId 0 and zoomFocus 0.0; an
         * integer reply value such as 2 parses into the double as 2.0.
         */
        public static class ChannelsElement {
            /**
             * 通道号
             */
            public int channelId;
            /**
             * 变倍变焦值
             */
            public double zoomFocus;
        }
    }

    public static class RequestData {
        public String deviceId;
        public List<Integer> channels = new ArrayList<Integer>();
    }
}
