/*
 * Queries a device's local alarm plan. Only deviceId and the fixed url go into the JSON that
 * build() passes to buildSaasApi. parseData maps the reply into per-channel lists of rules, and
 * each rule holds a begin time, an end time and a period as strings. The rule shape is the same
 * one LocalAlarmPlanSet sends, so the fields of a fetched plan can be copied into a set request.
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
 * 本地报警计划查询
 */
public class LocalAlarmPlanGet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build() {
        return buildSaasApi("transfer.alarm.LocalAlarmPlanGet", new Gson().toJson(this.data), "3421");
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject joData) {
            Gson gson = new Gson();
            try {
                // A malformed reply prints its trace and leaves data null, so callers must check
                // data before reading channels.
                this.data = gson.fromJson(joData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * Gson builds ResponseData through its no-arg constructor, so a reply with no channels key
         * leaves this empty list rather than null.
         */
        public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();

        public static class ChannelsElement {
            public int channelId;
            public List<RulesElement> rules = new ArrayList<RulesElement>();

            public static class RulesElement {
                public String beginTime;
                public String endTime;
                public String period;
            }
        }
    }

    public static class RequestData {
        public final String url = "/device/local/alarm/plan/query";
        public String deviceId;
    }
}
