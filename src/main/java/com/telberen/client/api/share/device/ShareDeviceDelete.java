/*
 * Carries a request that removes shares of a device, located by device, channel, ap and product
 * ids, from the listed accounts, and binds its reply. Callers fill data, build serializes it with
 * Gson for buildSaasApi, and createResponse returns the Response that parses the reply.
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

public class ShareDeviceDelete extends SaasApiRequest {

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        public void parseData(JSONObject jsonobject) {
            Gson gson = new Gson();
            try {
                // A reply that does not fit ResponseData makes Gson throw JsonParseException; the
                // trace is printed and data stays null.
                data = gson.fromJson(jsonobject.toString(), com.telberen.client.api.share.device.ShareDeviceDelete.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }


    public static class ResponseData {
        public int _nouse;

        public ResponseData() {
        }
    }


    public static class RequestData {
        public String deviceId;
        public String channelId;
        public String apId;
        public String productId;
        public List<RequestData.ShareInfosElement> shareInfos;

        public RequestData() {

            // Ready to append to. For example, an element with only account set to a serializes as
            // {"account":"a"}, because Gson drops its null strings.
            shareInfos = new ArrayList();

        }

        public static class ShareInfosElement {
            public String account;
            public String functions;
            public String accountType;

            public ShareInfosElement() {
            }
        }
    }

    public RequestData data;

    public ShareDeviceDelete() {
        data = new RequestData();
    }

    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("share.device.ShareDeviceDelete", gson.toJson(data), "186402");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

}
