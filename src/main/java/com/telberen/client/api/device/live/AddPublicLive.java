/*
 * Wraps the device.live.AddPublicLive SaaS call with a nested request body: build() serializes
 * data, including its source object, through Gson and hands the JSON to buildSaasApi. The Response
 * created by createResponse() reads the reply, including its streams list, into ResponseData.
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

public class AddPublicLive extends SaasApiRequest {

    public static class RequestData {

        public static class Device {
            public String channelId;
            public String deviceId;
            public int streamId;
        }

        public static class Stream {

            public String url;

        }

        public static class Record {

            public String channelId;
            public String deviceId;
            public String type;
            public String begin;
            public String end;

        }

        /**
         * Source starts with all three sub-objects created, so Gson writes device, stream and
         * record even when only one is filled; device.streamId is sent as 0 if unset, while null
         * strings inside them are dropped.
         */
        public static class Source {

            public Device device = new Device();
            public Stream stream = new Stream();
            public Record record = new Record();

        }

        public long ownerId;
        public String pid;
        public String type;
        public int coverUpdate;
        public String endTime;
        public String beginTime;
        public String mode;

        public Source source = new Source();

    }

    public static class ResponseData {

        public String token;
        public String page;
        /**
         * Starts empty, so a reply without a streams key still gives an empty list, not null,
         * after parsing.
         */
        public List<StreamsElement> streams = new ArrayList<>();

        public static class StreamsElement {

            public int streamId;
            public String url;
            public String urlHttps;
            public String coverUrl;

        }
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build()
    {
        return buildSaasApi("device.live.AddPublicLive", new Gson().toJson(data), "3421");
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
                // A parse failure is only printed; data then keeps its earlier value, which is
                // null on a new Response.
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException ex)
            {
                ex.printStackTrace();
            }
        }

    }

}
