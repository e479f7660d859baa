/*
 * Wraps the device.manager.BlueDeviceInfoSet SaaS call, which writes many of the fields
 * BlueDeviceInfoGet reads plus deviceId and deviceModel; build() serializes data with Gson for
 * buildSaasApi, and the Response keeps only a placeholder int.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class BlueDeviceInfoSet extends SaasApiRequest {

    /**
     * Every field is a String, so only those set are written; unset ones are missing from the JSON
     * rather than sent as null.
     */
    public static class RequestData {

        public String ability;
        public String deviceId;
        public String language;
        public String catalog;
        public String SWVersion;
        public String vendor;
        public String standard;
        public String tag1;
        public String tag2;
        public String serial;
        /**
         * This field shares its name with the build() method but is only data in the request body.
         */
        public String build;
        public String deviceModel;

    }

    public static class ResponseData {

        public int _nouse;

    }

    public RequestData data = new RequestData();

    @Override
    public boolean build()
    {
        return buildSaasApi("device.manager.BlueDeviceInfoSet", new Gson().toJson(data), "3421");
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
                // Parse errors are printed and leave data null.
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex)
            {
                ex.printStackTrace();
            }
        }

    }

}
