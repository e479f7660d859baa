/*
 * Writes a device's local alarm plan. The caller adds ChannelsElement entries to
 * data.content.channels, each with a channelId and a list of rules giving begin time, end time and
 * period. build() serializes deviceId, url and content with Gson and hands them to buildSaasApi.
 * The reply maps onto ResponseData, whose single int the code never reads.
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
 * 本地报警计划配置
 */
public class LocalAlarmPlanSet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build() {
        return buildSaasApi("transfer.alarm.LocalAlarmPlanSet", new Gson().toJson(this.data), "3421");
    }

    public static class RequestData {
        public final String url = "/device/local/alarm/plan/config";
        public String deviceId;
        public Content content = new Content();

        public static class Content {
            /**
             * This list starts empty, so a request sent without adding channels carries an empty
             * channels array.
             */
            public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();

            public static class ChannelsElement {
                public int channelId;
                public List<RulesElement> rules = new ArrayList<RulesElement>();

                /**
                 * The rule strings go into the JSON unchanged, because no format check is made on
                 * beginTime, endTime or period before sending.
                 */
                public static class RulesElement {
                    public String beginTime;
                    public String endTime;
                    public String period;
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
                // On a JsonParseException only the trace is printed, and data remains null for a
                // new Response.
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
