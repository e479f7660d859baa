/*
 * Fetches the details of a QR-code share: owner, device model and name, offered functions, a
 * status and a list of images. build serializes productId, functions, deviceId and sharedId with
 * Gson for buildSaasApi under share.device.GetQRCodeShareInfo. Response.parseData maps the reply
 * onto ResponseData.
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

public class GetQRCodeShareInfo extends SaasApiRequest {

    public static class RequestData{
        public String productId;
        public String functions;
        public String deviceId;
        public String sharedId;
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build () {
        return buildSaasApi(
                "share.device.GetQRCodeShareInfo",
                new Gson().toJson(data),
                "19501");
    }

    @Override
    public TelberenResponse createResponse () {
        return new Response ();
    }

    public static class ResponseData{
        public String deviceModel;
        public String deviceModelName;
        public String deviceName;
        public String functions;
        public String ownerAccount;
        public String ownerNickname;
        public String ownerUserIcon;
        public String productId;
        /**
         * status is an int, so a missing key reads as 0, which cannot be told apart from a sent 0.
         */
        public int status;
        public String deviceId;
        public static class ImagesElement{
            public String imageName;
            public String imageURI;
        }
        /**
         * images stays an empty list when its key is missing. Each element pairs an imageName with
         * an imageURI.
         */
        public List<ImagesElement> images = new ArrayList<ImagesElement>();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData (JSONObject jdata) {
            Gson gson = new Gson();
            try {
                // Parse errors are printed and leave data null.
                data = gson.fromJson(jdata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
