/*
 * Carries a request that updates the shares of a device, and optionally one channel, for a list of
 * accounts with their functions, and binds its reply. The constructor makes data for the caller.
 * build serializes it with Gson, passes it to buildSaasApi and returns that call's result.
 * createResponse supplies the parsing Response.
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

public class ShareDeviceUpdate extends SaasApiRequest {

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        public void parseData(JSONObject jsonobject) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsonobject.toString(), com.telberen.client.api.share.device.ShareDeviceUpdate.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }


    public static class ResponseData {
        /**
         * Gson sets this int only when the reply holds a matching key; otherwise it stays 0.
         */
        public int _nouse;

        public ResponseData() {
        }
    }


    public static class RequestData {
        public List<RequestData.ShareInfosElement> shareInfos;
        public String deviceId;
        public String channelId;

        public RequestData() {

            shareInfos = new ArrayList();

        }

        public static class ShareInfosElement {
            public String functions;
            public String account;
            public String accountType;

            public ShareInfosElement() {
            }
        }
    }

    public RequestData data;

    public ShareDeviceUpdate() {
        data = new RequestData();
    }

    public boolean build() {
        Gson gson = new Gson();
        // The fields of data are read at this call, so changes made after build are not in the
        // JSON passed on.
        return buildSaasApi("share.device.ShareDeviceUpdate", gson.toJson(data), "3421");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

}
