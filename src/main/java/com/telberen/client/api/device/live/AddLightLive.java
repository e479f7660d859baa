/*
 * Wraps the device.live.AddLightLive SaaS call: the caller fills data, build() turns it into JSON
 * with Gson and passes it to buildSaasApi, and createResponse() supplies the Response whose
 * parseData turns the reply into ResponseData.
 */
package com.telberen.client.api.device.live;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class AddLightLive extends SaasApiRequest {

    /**
     * Gson leaves out String fields that are still null, but int and long fields are always sent,
     * so an unset streamId goes out as 0.
     */
    public static class RequestData {

        public int type;
        public String deviceId;
        public String channelId;
        public int streamId;
        public String streamType;
        public int protocolType;
        public long ownerId;
        public String begin;
        public String end;
        public String sliceType;

    }

    public static class ResponseData {

        public String url;

    }

    public RequestData data = new RequestData();

    @Override
    public boolean build()
    {
        return buildSaasApi("device.live.AddLightLive", new Gson().toJson(data), "3421");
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
                // On a JsonParseException only the trace is printed and data stays null.
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex)
            {
                ex.printStackTrace();
            }
        }

    }

}
