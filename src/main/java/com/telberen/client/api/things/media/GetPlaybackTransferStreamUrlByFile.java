/*
 * Asks for a playback stream address for one recorded file on a device channel, with the file
 * identified by recordId. The caller fills data, and build() serializes it with Gson for
 * buildSaasApi. The Response maps the reply into several address variants plus a region string.
 */
package com.telberen.client.api.things.media;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetPlaybackTransferStreamUrlByFile extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("things.media.GetPlaybackTransferStreamUrlByFile", new Gson().toJson(data), "197891");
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
         * A primitive, so it is always serialized, as false unless set, while null string fields
         * are omitted.
         */
        public boolean flowTimeLimit;
        public String owner;
        public String ownerType;
        public String productId;
        public String quic;
        public String recordId;
        public String specialMtsCluster;
        public String type;
        public String viewer;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                // Each address variant missing from the reply stays null; a parse error prints the
                // trace and leaves data itself null.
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
