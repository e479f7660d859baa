/*
 * Wraps the device.live.CreatePublicLive SaaS call: build() sends data as Gson JSON to
 * buildSaasApi, and the Response from createResponse() reads the reply's page and open-id fields
 * into ResponseData.
 */
package com.telberen.client.api.device.live;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class CreatePublicLive extends SaasApiRequest {

    public static class RequestData {
        public String channelId;
        public String deviceId;
        public String shareType;
        /**
         * A long, so Gson always writes it and an unset value goes out as 0; the String fields
         * around it are left out while null.
         */
        public long publicTime;
        public String kuaishouCode;
    }

    public static class ResponseData {
        public String page;
        public String kuaishouOpenId;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build()
    {
        return buildSaasApi("device.live.CreatePublicLive", new Gson().toJson(data), "15130");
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
                // Errors are printed, not thrown, so a null data means parsing failed.
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex)
            {
                ex.printStackTrace();
            }
        }

    }

}
