/*
 * Queries a device's motion detection alarm plan. Only deviceId and url go into the JSON that
 * build() hands to buildSaasApi. parseData maps the reply into channels, and each channel holds
 * rules with begin time, end time and period. These are the same fields MotionDetectPlanConfig
 * sends, so a fetched plan can be copied into a config request.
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
 * 动检报警计划查询
 */
public class MotionDetectPlanQuery extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build() {
        return buildSaasApi("transfer.alarm.MotionDetectPlanQuery", new Gson().toJson(this.data), "3421");
    }

    public static class RequestData {
        public final String url = "/device/alarm/plan/query";
        public String deviceId;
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
         * Gson builds this object through its no-arg constructor, so a reply without a channels
         * key leaves an empty list, not null.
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
}
