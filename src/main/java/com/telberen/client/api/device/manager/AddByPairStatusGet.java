/*
 * Wraps the device.manager.AddByPairStatusGet SaaS call: build() sends the single deviceId as Gson
 * JSON through buildSaasApi, and the Response from createResponse() maps the reply's add, bind and
 * model fields into ResponseData.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class AddByPairStatusGet extends SaasApiRequest {

    public static class RequestData {

        public String deviceId;

    }

    public static class ResponseData {

        /**
         * Primitive fields default to 0 and false when the reply lacks them, so a missing
         * addStatus or exist reads the same as a real 0 or false.
         */
        public int addStatus;
        public String deviceName;
        public String userAccount;
        public boolean exist;
        public String bindStatus;
        public String catalog;
        public String deviceModel;
        public String deviceModelName;

    }

    public RequestData data = new RequestData();

    @Override
    public boolean build()
    {
        return buildSaasApi("device.manager.AddByPairStatusGet", new Gson().toJson(data), "29054");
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
                // On JsonParseException data stays null and only the trace is printed.
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex)
            {
                ex.printStackTrace();
            }
        }

    }

}
