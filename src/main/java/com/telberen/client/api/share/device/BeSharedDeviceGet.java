/*
 * Fetches the owner and model details of one device shared with the current user, picked by
 * deviceId and channelId. build sends the Gson form of data through buildSaasApi, and
 * Response.parseData maps the reply onto ResponseData.
 */
package com.telberen.client.api.share.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class BeSharedDeviceGet extends SaasApiRequest {

    /**
     * Gson drops null fields, so leaving channelId unset sends only deviceId.
     */
    public static class RequestData{
        public String deviceId;
        public String channelId;
    }
    public RequestData data = new RequestData();

    @Override
    public boolean build () {
        return buildSaasApi(
                "share.device.BeSharedDeviceGet",
                new Gson().toJson(data),
                "3421");
    }

    @Override
    public TelberenResponse createResponse () {
        return new Response ();
    }

    public static class ResponseData{
        public String functions;
        public String ownerAccount;
        public String ownerNickname;
        public String deviceModel;
        public String deviceName;
        public String ownerId;
        public String deviceModelName;
        public String ownerUserIcon;
        public String deviceModelNameAlias;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;
        @Override
        public void parseData (JSONObject jdata) {
            Gson gson = new Gson();
            try {
                // All response fields are Strings, so any key missing from the reply stays null. A
                // JsonParseException is printed and leaves data null.
                data = gson.fromJson(jdata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
