/*
 * Answers a QR-code share identified by sharedId. build sends confirm, functions and sharedId as
 * Gson JSON through buildSaasApi under share.device.ConfirmQRCodeShare, and Response.parseData
 * reads back a userId.
 */
package com.telberen.client.api.share.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ConfirmQRCodeShare extends SaasApiRequest {

    public static class RequestData{
        /**
         * confirm is always serialized, so an untouched request sends false. Null functions or
         * sharedId values are left out.
         */
        public boolean confirm;
        public String functions;
        public String sharedId;
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build () {
        return buildSaasApi(
                "share.device.ConfirmQRCodeShare",
                new Gson().toJson(data),
                "74750");
    }

    @Override
    public TelberenResponse createResponse () {
        return new Response ();
    }

    public static class ResponseData{
        public String userId;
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
