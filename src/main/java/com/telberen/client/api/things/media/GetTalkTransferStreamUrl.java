/*
 * Asks for a talk stream address for a device channel. build() serializes data with Gson for
 * buildSaasApi, and the Response maps the reply into four address variants like the by-time
 * playback call. All request fields are strings, so each one left null is dropped from the JSON.
 */
package com.telberen.client.api.things.media;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetTalkTransferStreamUrl extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("things.media.GetTalkTransferStreamUrl", new Gson().toJson(data), "197891");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String assistStream;
        public String channelId;
        public String clientIP;
        public String design;
        public String deviceId;
        /**
         * Present here but not in the live-stream request, which in turn has limit fields this one
         * lacks.
         */
        public String deviceType;
        public String encrypt;
        public String productId;
        public String quic;
        public String specialMtsCluster;
        public String streamId;
        public String talkType;
        public String type;
        public String viewer;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                // A parse error prints the trace and leaves data null.
                data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String quic_internal_resource;
        public String quic_resource;
        public String resource;
        public String tls_resource;
    }
}
