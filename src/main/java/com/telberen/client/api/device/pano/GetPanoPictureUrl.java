/*
 * Request for the device.pano.GetPanoPictureUrl call, which sends a deviceId and reads back a url
 * together with its content-encryption settings. build() serializes data with Gson for
 * buildSaasApi. createResponse() supplies the Response whose parseData fills ResponseData.
 */
package com.telberen.client.api.device.pano;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetPanoPictureUrl extends SaasApiRequest {

    public static class RequestData {
        public String deviceId;
    }

    public static class ResponseData {
        public String url;
        public ContentEncrypt contentEncrypt;

        public static class ContentEncrypt {
            public ContentEncrypt() {}
            public String keyMode;
            public String encryptMode;
            public String ruleVersion;
        }

        /**
         * Gson creates ResponseData through this constructor. So when the reply has no
         * contentEncrypt key, the field still holds an empty ContentEncrypt whose three strings
         * are null, not a null reference.
         */
        public ResponseData() {
            this.contentEncrypt = new ContentEncrypt();
        }
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public RequestData data = new RequestData();

    public GetPanoPictureUrl() {}

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.pano.GetPanoPictureUrl", gson.toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
