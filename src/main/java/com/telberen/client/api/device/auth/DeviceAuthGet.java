/*
 * Reads sharing information for one device channel through device.auth.DeviceAuthGet. The request
 * carries deviceId and channelId as strings, and build() serializes them with Gson for
 * buildSaasApi. createResponse() supplies the Response that maps the reply's allowShareCount,
 * leftShareCount and per-user authInfos onto ResponseData.
 */
package com.telberen.client.api.device.auth;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceAuthGet extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        Gson gson = new Gson();
        // Either id left null is omitted from the JSON because Gson skips nulls. Setting only
        // deviceId sends just the deviceId key.
        return this.buildSaasApi("device.auth.DeviceAuthGet", gson.toJson(this.data),"3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // After a parse failure data remains null, and the counts are not available.
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }
    public static class ResponseData {
        public  int			allowShareCount;
        public  int			leftShareCount;
        /**
         * Starts empty and stays empty when the reply has no authInfos key, since Gson keeps the
         * initializer's value for absent fields.
         */
        public  List<DeviceAuthGet.ResponseData.AuthInfosElement> authInfos = new ArrayList<DeviceAuthGet.ResponseData.AuthInfosElement>();
        public static class AuthInfosElement {
            /**
             * A long, so user ids beyond the int range parse without overflow. functions is kept
             * as the raw string from the reply.
             */
            public  long					userId;
            public  String					functions;
        }
    }
    public static class RequestData {
        public String		deviceId;
        public String		channelId;
    }
}
