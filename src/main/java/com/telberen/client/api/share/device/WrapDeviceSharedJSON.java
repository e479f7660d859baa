/*
 * Carries a request of product, device and functions strings, and binds a reply describing one
 * device: ids, names, model, status, functions, a sharedId and a list of images. Callers set data,
 * build serializes it with Gson for buildSaasApi, and createResponse returns the Response that
 * parses the reply.
 */
package com.telberen.client.api.share.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WrapDeviceSharedJSON extends SaasApiRequest {

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        public void parseData(JSONObject jsonobject) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsonobject.toString(), com.telberen.client.api.share.device.WrapDeviceSharedJSON.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }


    public static class ResponseData {
        public String deviceModel;
        public String sharedId;
        public String productId;
        /**
         * Only images is a list; every other field is a String, left null when the reply lacks its
         * key.
         */
        public List<ResponseData.ImagesElement> images;
        public String status;
        public String deviceModelName;
        public String functions;
        public String deviceName;
        public String deviceId;

        public ResponseData() {

            // Gson runs this constructor before binding, so a reply with no images key leaves an
            // empty list, and one with images set to null sets the field to null.
            images = new ArrayList();

        }

        public static class ImagesElement {
            public String imageURI;
            public String imageName;

            public ImagesElement() {
            }
        }
    }


    public static class RequestData {
        public String productId;
        public String deviceId;
        public String functions;

        public RequestData() {
        }
    }

    public RequestData data;

    public WrapDeviceSharedJSON() {
        data = new RequestData();
    }

    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("share.device.WrapDeviceSharedJSON", gson.toJson(data), "18779");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

}
