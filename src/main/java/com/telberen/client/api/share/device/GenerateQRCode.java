/*
 * Asks for a share QR code for a device channel with a set of functions. build serializes the four
 * request fields with Gson for buildSaasApi under share.device.GenerateQRCode. Response.parseData
 * reads back code, type and expireTime.
 */
package com.telberen.client.api.share.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GenerateQRCode extends SaasApiRequest {

    public static class RequestData{
        public String channelId;
        public String deviceId;
        public String productId;
        public String functions;
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build () {
        return buildSaasApi(
                "share.device.GenerateQRCode",
                new Gson().toJson(data),
                "3421");
    }

    @Override
    public TelberenResponse createResponse () {
        return new Response ();
    }

    public static class ResponseData{
        public String code;
        public String type;
        /**
         * expireTime is a long and reads as 0 if the reply omits it.
         */
        public long expireTime;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData (JSONObject jdata) {
            Gson gson = new Gson();
            try {
                // A parse error is printed and leaves data null.
                data = gson.fromJson(jdata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
