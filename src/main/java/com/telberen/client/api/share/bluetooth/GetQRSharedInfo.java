/*
 * Calls share.bluetooth.GetQRSharedInfo with a shared id, device id, product id and functions
 * string. build() serializes data with Gson and hands it to buildSaasApi with the method name and
 * a fixed serial string. Response.parseData maps the reply onto a ResponseData with device and
 * model details, an int status, owner account details and a list of images. A parse failure is
 * printed and leaves Response.data null.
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

public class GetQRSharedInfo extends SaasApiRequest {
    public static class RequestData {
        public String sharedId;
        public String deviceId;
        public String productId;
        public String functions;
    }

    public static class ResponseData {
        public String productId;
        public String deviceModel;
        public String deviceModelName;
        public String deviceName;
        /**
         * This is the only int in the reply. A missing key leaves it at 0, and a non-numeric value
         * makes fromJson throw, which parseData catches, leaving data null.
         */
        public int status;
        public String codeType;
        public String functions;
        public String ownerAccount;
        public String ownerNickname;
        public String ownerUserIcon;

        public static class ImagesElement {
            public String imageName;
            public String imageURI;
        }

        /**
         * Starts as an empty list, which stays in place when the reply carries no images key.
         */
        public List<ImagesElement> images = new ArrayList<>();

        public String deviceId;

    }


    @Override
    public boolean build() {
        String serialNo = "42953";
        Gson gson = new Gson();
        return this.buildSaasApi("share.bluetooth.GetQRSharedInfo", gson.toJson(data), serialNo);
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
