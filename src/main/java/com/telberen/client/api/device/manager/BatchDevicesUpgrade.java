/*
 * Wraps the device.manager.BatchDevicesUpgrade SaaS call: the caller adds device id strings to
 * data.deviceIds, build() serializes them with Gson for buildSaasApi, and the Response holds only
 * a placeholder int.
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

public class BatchDevicesUpgrade extends SaasApiRequest {

    public static class ResponseData {

        public int _nouse;

    }

    public static class RequestData {

        /**
         * Starts empty, so build() with no ids sends {"deviceIds":[]} rather than omitting the
         * key.
         */
        public List<String> deviceIds = new ArrayList<>();

    }

    public RequestData data = new RequestData();

    @Override
    public boolean build()
    {
        // The list is read at this call, so ids added afterwards are not in the JSON passed on.
        return buildSaasApi("device.manager.BatchDevicesUpgrade", new Gson().toJson(data), "3421");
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
                // A failed parse is printed and leaves data null.
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex)
            {
                ex.printStackTrace();
            }
        }

    }

}
