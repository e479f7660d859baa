/*
 * Wraps the device.manager.AutoUpdateSet SaaS call, which sets the enable and value fields that
 * AutoUpdateGet reads; build() serializes data with Gson for buildSaasApi, and the Response keeps
 * a placeholder int.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class AutoUpdateSet extends SaasApiRequest {

    public static class ResponseData {

        public int _nouse;

    }

    public static class RequestData {

        /**
         * A null enable is dropped from the JSON, while value is always sent, as 0 if never set.
         */
        public String enable;
        public int value;

    }

    public RequestData data = new RequestData();

    @Override
    public boolean build()
    {
        return buildSaasApi("device.manager.AutoUpdateSet", new Gson().toJson(data), "56906");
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
                // Parsing errors are printed and leave data null.
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex)
            {
                ex.printStackTrace();
            }
        }

    }

}
