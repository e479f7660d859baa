/*
 * Wraps the device.manager.AlarmPlanSet SaaS call, which writes the same rule shape that
 * AlarmPlanGet reads. The caller adds RulesElement entries to data.rules, build() serializes the
 * whole RequestData with Gson for buildSaasApi, and the Response keeps only a placeholder int.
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

public class AlarmPlanSet extends SaasApiRequest {

    public static class RequestData {

        public static class RulesElement {

            /**
             * enable is a primitive, so every rule is sent with it, false when never set.
             */
            public boolean enable;
            public String period;
            public String beginTime;
            public String endTime;

        }

        public String deviceId;
        public String channelId;
        /**
         * Starts empty, so with no rules added Gson sends an empty array rather than dropping the
         * key.
         */
        public List<RulesElement> rules = new ArrayList<>();

    }

    public static class ResponseData {

        public int _nouse;

    }

    public RequestData data = new RequestData();

    @Override
    public boolean build()
    {
        return buildSaasApi("device.manager.AlarmPlanSet", new Gson().toJson(data), "3421");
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
