/*
 * Wraps the device.manager.AlarmPlanEnable SaaS call with only a deviceId in the body; build()
 * serializes data with Gson for buildSaasApi, and the Response keeps nothing but a placeholder
 * int.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class AlarmPlanEnable extends SaasApiRequest {

    public static class RequestData {

        /**
         * If left null, Gson drops it and the body is an empty JSON object.
         */
        public String deviceId;

    }

    public static class ResponseData {

        public int _nouse;

    }

    public RequestData data = new RequestData();

    @Override
    public boolean build()
    {
        return buildSaasApi("device.manager.AlarmPlanEnable", new Gson().toJson(data), "3421");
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
                // Any parse error is printed and data remains null.
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex)
            {
                ex.printStackTrace();
            }
        }

    }

}
