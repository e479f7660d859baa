/*
 * Wraps the device.manager.AlgEnableConfig SaaS call: build() serializes deviceId, algId, version
 * and enable with Gson for buildSaasApi, and the Response holds only a placeholder int.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class AlgEnableConfig extends SaasApiRequest {

    public static class RequestData {

        public String deviceId;
        /**
         * algId and enable are primitives, so they are always in the JSON; an unset pair goes out
         * as 0 and false, which makes a real request rather than an omitted field.
         */
        public int algId;
        public String version;
        public boolean enable;

    }

    public static class ResponseData {

        public int _nouse;

    }

    public RequestData data = new RequestData();

    @Override
    public boolean build()
    {
        return buildSaasApi("device.manager.AlgEnableConfig", new Gson().toJson(data), "78832");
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
                // Parse errors are printed only.
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex)
            {
                ex.printStackTrace();
            }
        }

    }

}
