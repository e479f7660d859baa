/*
 * Wraps the device.manager.AlarmPlanGet SaaS call: build() sends deviceId and channelId as Gson
 * JSON through buildSaasApi. The Response parses the reply into a list of channels, each holding
 * its own list of time rules with an enable flag, a period and begin and end times.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AlarmPlanGet extends SaasApiRequest {

    public static class RequestData {

        public String deviceId;
        /**
         * A null channelId is left out of the JSON entirely rather than sent as null.
         */
        public String channelId;

    }

    public static class ResponseData {

        /**
         * Both this list and each channel's rules start empty, so absent keys give empty lists
         * when Gson builds the objects.
         */
        public List<ChannelsElement> channels = new ArrayList<>();

        public static class ChannelsElement {

            public String channelId;
            public List<RulesElement> rules = new ArrayList<>();

            public static class RulesElement {

                public boolean enable;
                public String period;
                public String beginTime;
                public String endTime;

            }

        }

    }

    public RequestData data = new RequestData();

    @Override
    public boolean build()
    {
        return buildSaasApi("device.manager.AlarmPlanGet", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse()
    {
        return new Response();
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject json)
        {
            Gson gson = new Gson();
            try
            {
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex)
            {
                ex.printStackTrace();
            }
        }

    }

}
