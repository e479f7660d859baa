/*
 * Writes a motion detection alarm plan. The caller adds channels to data.content, and each channel
 * holds a channelId and rules made of begin time, end time and period. build() serializes the
 * whole tree with Gson and passes it to buildSaasApi. The shape matches the reply of
 * MotionDetectPlanQuery, so a queried plan can be edited and sent back. The reply maps onto
 * ResponseData, which has one int.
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
 * 动检报警计划配置
 */
public class MotionDetectPlanConfig extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build() {
        return buildSaasApi("transfer.alarm.MotionDetectPlanConfig", new Gson().toJson(this.data), "3421");
    }

    public static class RequestData {
        public final String url = "/device/alarm/plan/config";
        public String deviceId;
        public Content content = new Content();

        public static class Content {
            /**
             * This list starts empty, so a request sent without adding channels sends an empty
             * channels array.
             */
            public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();

            public static class ChannelsElement {
                public int channelId;
                public List<RulesElement> rules = new ArrayList<RulesElement>();

                public static class RulesElement {
                    /**
                     * All three rule values are sent as given, because no time format is checked
                     * here.
                     */
                    public String beginTime; // 开始时间
                    public String endTime;   // 结束时间
                    public String period;    // 时间段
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
                // If a JsonParseException occurs, the trace is printed and data stays null for a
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
