/*
 * Wraps the device.live.DelPublicLive SaaS call, sending data as Gson JSON through buildSaasApi.
 * ResponseData holds only an int, so the parsed data carries no reply content beyond it.
 */
package com.telberen.client.api.device.live;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DelPublicLive extends SaasApiRequest {

    /**
     * Every field here is a String, so any left null is dropped from the JSON Gson builds; with
     * none set the body is an empty object.
     */
    public static class RequestData {

        public String channelId;
        public String deviceId;
        public String shareType;
        public String kuaishouCode;
        public String pid;
        public String token;

    }

    public static class ResponseData {

        public int _nouse;

    }

    public RequestData data = new RequestData();

    @Override
    public boolean build()
    {
        return buildSaasApi("device.live.DelPublicLive", new Gson().toJson(data), "14032");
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
                // data stays null if Gson throws; the exception is only printed.
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex)
            {
                ex.printStackTrace();
            }
        }

    }

}
