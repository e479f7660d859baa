/*
 * Wraps the device.live.GetPublicLive SaaS call: build() serializes data to JSON with Gson for
 * buildSaasApi. The Response made by createResponse() parses the reply into ResponseData, whose
 * streams list holds an id, state and url for each entry.
 */
package com.telberen.client.api.device.live;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetPublicLive extends SaasApiRequest {

    public static class RequestData {

        public String channelId;
        public String deviceId;
        public String shareType;
        public String kuaishouCode;
        public String token;
    }

    public static class ResponseData {

        public String page;
        public String kuaishouOpenId;
        /**
         * Gson leaves a missing publicTime at 0, so 0 cannot be told apart from an absent value.
         */
        public long publicTime;
        public String kuaishouLiveStatus;
        public String kuaishouLiveStreamName;
        /**
         * Initialized so that a reply with no streams key leaves an empty list; Gson only replaces
         * it when the key is present.
         */
        public List<StreamsElement> streams = new ArrayList<>();

        public static class StreamsElement {

            public int streamId;
            public String state;
            public String url;

        }

    }

    public RequestData data = new RequestData();

    @Override
    public boolean build()
    {
        return buildSaasApi("device.live.GetPublicLive", new Gson().toJson(data), "15130");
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
                // Failures print the trace and leave data null.
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex)
            {
                ex.printStackTrace();
            }
        }

    }

}
