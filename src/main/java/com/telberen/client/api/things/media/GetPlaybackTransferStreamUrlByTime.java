/*
 * Asks for a playback stream address for a time span on a device channel rather than for a file.
 * build() serializes the filled data with Gson for buildSaasApi. The Response maps the reply into
 * four address variants; unlike the by-file call, it has no region or internal_resource.
 */
package com.telberen.client.api.things.media;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetPlaybackTransferStreamUrlByTime extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("things.media.GetPlaybackTransferStreamUrlByTime", new Gson().toJson(data), "197891");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String channelId;
        public String clientIP;
        public String deviceId;
        public String encrypt;
        /**
         * startTime and endTime are plain strings passed through unchanged, so their format is
         * whatever the caller supplies.
         */
        public String endTime;
        public String owner;
        public String ownerType;
        public String productId;
        public String quic;
        public String specialMtsCluster;
        public String startTime;
        public String streamId;
        public String type;
        public String viewer;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            // A parse failure prints the trace and leaves data null; keys absent from the reply
            // leave single variants null.
            try {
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
