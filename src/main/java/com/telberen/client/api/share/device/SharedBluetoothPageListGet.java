/*
 * Carries a query with a limit and a bindId for Bluetooth devices tied to an accepting user, and
 * binds the list of devices in the reply. Callers set data, build serializes it with Gson for
 * buildSaasApi, and createResponse returns the Response that parses the reply into deviceList.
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

public class SharedBluetoothPageListGet extends SaasApiRequest {

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        public void parseData(JSONObject jsonobject) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsonobject.toString(), com.telberen.client.api.share.device.SharedBluetoothPageListGet.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }


    public static class ResponseData {
        public List<ResponseData.DeviceListElement> deviceList;

        public ResponseData() {

            // Kept when the reply has no deviceList key, so after a successful parse the list is
            // null only if the reply itself sends null.
            deviceList = new ArrayList();

        }

        public static class DeviceListElement {
            public String deviceModel;
            public long bindId;
            public String name;
            public String deviceId;

            public DeviceListElement() {
            }
        }
    }


    public static class RequestData {
        public String acceptUserId;
        /**
         * limit and bindId are primitives, so Gson always sends them, as 0 when unset, while a
         * null acceptUserId is left out.
         */
        public int limit;
        public long bindId;

        public RequestData() {
        }
    }

    public RequestData data;

    public SharedBluetoothPageListGet() {
        data = new RequestData();
    }

    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("share.device.SharedBluetoothPageListGet", gson.toJson(data), "3421");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

}
