/*
 * Wraps the device.manager.AutoUpdateGet SaaS call: the request has no real parameters, and the
 * Response from createResponse() parses the reply's enable text, timeQuantum strings and value
 * into ResponseData.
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

public class AutoUpdateGet extends SaasApiRequest {

    public static class ResponseData {

        public String enable;
        /**
         * Stays an empty list when the reply has no timeQuantum key.
         */
        public List<String> timeQuantum = new ArrayList<>();
        public int value;

    }

    public static class RequestData {

        /**
         * The only field is an int, so Gson always writes it and the body is {"_nouse":0}.
         */
        public int _nouse;

    }

    public RequestData data = new RequestData();

    @Override
    public boolean build()
    {
        return buildSaasApi("device.manager.AutoUpdateGet", new Gson().toJson(data), "56906");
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
                // data is null after a parse failure.
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex)
            {
                ex.printStackTrace();
            }
        }

    }

}
