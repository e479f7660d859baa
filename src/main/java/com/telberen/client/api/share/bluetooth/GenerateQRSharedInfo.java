/*
 * Fetches the share.bluetooth.GenerateQRSharedInfo data for a product and device with a functions
 * string. build() turns data into JSON with Gson and passes it with the method name and a fixed
 * serial string to buildSaasApi. Response.parseData binds the reply to a ResponseData holding the
 * shared id, device and model details, code type, status and a list of named images. If binding
 * fails, Response.data stays null.
 */
package com.telberen.client.api.share.bluetooth;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GenerateQRSharedInfo extends SaasApiRequest {
    public static class RequestData {
        public String productId;
        public String deviceId;
        public String functions;
    }

    public static class ResponseData {
        public String sharedId;
        public String productId;
        public String deviceModel;
        public String deviceModelName;
        public String deviceId;
        public String deviceName;
        public String codeType;
        public String functions;
        public String status;

        public static class ImagesElement {
            public String imageName;
            public String imageURI;
        }

        /**
         * Gson builds ResponseData through its no-argument constructor, so this initializer runs
         * first. A reply with no images key therefore leaves an empty list here instead of null.
         */
        public List<ImagesElement> images = new ArrayList<>();

    }


    @Override
    public boolean build() {
        String serialNo = "42953";
        Gson gson = new Gson();
        return this.buildSaasApi("share.bluetooth.GenerateQRSharedInfo", gson.toJson(data), serialNo);
    }

    public RequestData data = new RequestData();


    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;


        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
