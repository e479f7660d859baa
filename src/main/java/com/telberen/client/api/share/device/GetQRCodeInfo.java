/*
 * Looks up what a share code refers to. build sends the code as Gson JSON through buildSaasApi
 * under share.device.GetQRCodeInfo. Response.parseData maps the reply to the device, product,
 * channel, functions and nickname.
 */
package com.telberen.client.api.share.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetQRCodeInfo extends SaasApiRequest {

    public static class RequestData{
        /**
         * A null code is omitted, so the body becomes {}.
         */
        public String code;
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build () {
        return buildSaasApi(
                "share.device.GetQRCodeInfo",
                new Gson().toJson(data),
                "3421");
    }

    @Override
    public TelberenResponse createResponse () {
        return new Response ();
    }

    public static class ResponseData{
        public String deviceId;
        public String productId;
        public String functions;
        public String nickname;
        public String channelId;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData (JSONObject jdata) {
            Gson gson = new Gson();
            try {
                // All response fields are Strings and stay null when absent. A parse error is
                // printed and leaves data null.
                data = gson.fromJson(jdata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
