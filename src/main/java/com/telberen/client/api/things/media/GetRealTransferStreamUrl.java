package com.telberen.client.api.things.media;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * Asks for a live stream address for a device channel. The caller fills data with stream, limit
 * and client options, and build() serializes it with Gson for buildSaasApi. The Response maps the
 * reply into the same six fields as the by-file playback call, including region.
 */
public class GetRealTransferStreamUrl extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("things.media.GetRealTransferStreamUrl", new Gson().toJson(data), "197891");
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
        public String duration;
        public String encrypt;
        /**
         * imageSize, videoLimit and timeLimit are primitives, so Gson always sends them, as 0 or
         * false when unset; every String field is omitted while null.
         */
        public int imageSize;
        public String owner;
        public String ownerType;
        public String productId;
        public String quic;
        public String skipAuth;
        public String specialMtsCluster;
        public String streamId;
        public String talkType;
        public boolean timeLimit;
        public String type;
        public int videoLimit;
        public String windowNum;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                // If parsing throws, only the stack trace is printed and data stays null, so
                // callers must test it before reading.
                data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String internal_resource;
        public String quic_internal_resource;
        public String quic_resource;
        public String region;
        public String resource;
        public String tls_resource;
    }
}
