/*
 * Wraps the device.manager.BlueDeviceInfoGet SaaS call: build() sends the deviceId as Gson JSON
 * through buildSaasApi, and the Response parses the reply's version, package and tag fields into
 * ResponseData.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class BlueDeviceInfoGet extends SaasApiRequest {

    public static class ResponseData {

        /**
         * SWVersion keeps its upper-case spelling because Gson matches JSON keys to field names
         * exactly by default.
         */
        public String SWVersion;
        public String packageId;
        public String tag1;
        public String tag2;
        public String ability;
        public String attention;
        public String language;
        public String catalog;
        public String packageUrl;
        public String version;
        public String vendor;
        public String standard;
        public String serial;
        public String build;
        /**
         * hasNewVersion reads false when the reply omits it, the same as an explicit false.
         */
        public boolean hasNewVersion;

    }

    public static class RequestData {

        public String deviceId;

    }

    public RequestData data = new RequestData();

    @Override
    public boolean build()
    {
        return buildSaasApi("device.manager.BlueDeviceInfoGet", new Gson().toJson(data), "36402");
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
                // If Gson throws, data stays null and only the trace is printed.
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex)
            {
                ex.printStackTrace();
            }
        }

    }

}
