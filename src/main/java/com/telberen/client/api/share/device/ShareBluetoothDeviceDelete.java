/*
 * Carries a request that removes Bluetooth-device shares for listed accounts and binds its reply.
 * The constructor creates data for the caller to fill. build serializes it with Gson for
 * buildSaasApi, and createResponse returns the Response that parses the reply.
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

public class ShareBluetoothDeviceDelete extends SaasApiRequest {

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        public void parseData(JSONObject jsonobject) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsonobject.toString(), com.telberen.client.api.share.device.ShareBluetoothDeviceDelete.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

        public Response() {
        }
    }


    public static class ResponseData {
        /**
         * Only a single int is bound; when the reply lacks this key, Gson leaves it at 0.
         */
        public int _nouse;

        public ResponseData() {
        }
    }


    public static class RequestData {
        public String deviceId;
        public List<RequestData.ShareInfosElement> shareInfos;

        public RequestData() {

            // Made here so callers can add entries at once; a list left untouched is sent as an
            // empty JSON array rather than left out.
            shareInfos = new ArrayList();

        }

        public static class ShareInfosElement {
            public String account;
            public String accountType;

            public ShareInfosElement() {
            }
        }
    }

    public RequestData data;

    public ShareBluetoothDeviceDelete() {
        data = new RequestData();
    }

    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("share.device.ShareBluetoothDeviceDelete", gson.toJson(data), "3421");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

}
