/*
 * Wraps the device.manager.BatchDeviceUpgradeListGet SaaS call: the body carries no real
 * parameter, and the Response parses the reply into a list of devices, each with a name and an id.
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

public class BatchDeviceUpgradeListGet extends SaasApiRequest {

    public static class ResponseData {

        /**
         * Stays empty, not null, when the reply has no devices key.
         */
        public List<DevicesElement> devices = new ArrayList<>();

        public static class DevicesElement {

            public String deviceName;
            public String deviceId;

        }

    }

    public static class RequestData {

        /**
         * An int placeholder, so the body Gson builds is always {"_nouse":0}.
         */
        public int _nouse;

    }

    public RequestData data = new RequestData();

    @Override
    public boolean build()
    {
        return buildSaasApi("device.manager.BatchDeviceUpgradeListGet", new Gson().toJson(data), "3421");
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
                // On JsonParseException the trace is printed and data remains null, so check it
                // before reading devices.
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex)
            {
                ex.printStackTrace();
            }
        }

    }

}
