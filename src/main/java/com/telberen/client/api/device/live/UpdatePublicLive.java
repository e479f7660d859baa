/*
 * Wraps the device.live.UpdatePublicLive SaaS call: data is serialized by Gson inside build() and
 * passed to buildSaasApi, and the Response from createResponse() reads the reply's page into
 * ResponseData.
 */
package com.telberen.client.api.device.live;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class UpdatePublicLive extends SaasApiRequest {

    public static class RequestData {

        public String channelId;
        public String deviceId;
        public String shareType;
        /**
         * enable is a String, not a boolean, so it is sent only when set and carries whatever text
         * the caller puts in it.
         */
        public String enable;
        public String kuaishouCode;
        public long publicTime;
        public String token;

    }

    public static class ResponseData {

        public String page;

    }

    public RequestData data = new RequestData();

    @Override
    public boolean build()
    {
        return buildSaasApi("device.live.UpdatePublicLive", new Gson().toJson(data), "14032");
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
                // A JsonParseException is printed and swallowed; data stays null.
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex)
            {
                ex.printStackTrace();
            }
        }

    }

}
