/*
 * Carries a request that adds Bluetooth-device shares and the reply to it. Callers fill the data
 * made by the constructor, then build turns it into JSON with Gson and hands it to the inherited
 * buildSaasApi with the method name and a fixed digit string. createResponse supplies the Response
 * whose parseData binds the reply.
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

public class ShareBluetoothDeviceAdd extends SaasApiRequest {

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        public void parseData(JSONObject jsonobject) {
            Gson gson = new Gson();
            try {
                // Goes through the string form because Gson binds text, not org.json objects. If
                // parsing throws JsonParseException, the trace is printed and data stays null on a
                // fresh Response.
                data = gson.fromJson(jsonobject.toString(), com.telberen.client.api.share.device.ShareBluetoothDeviceAdd.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }


    public static class ResponseData {
        public String userId;

        public ResponseData() {
        }
    }


    public static class RequestData {
        public String deviceId;
        public List<RequestData.ShareInfosElement> shareInfos;
        public String days;

        public RequestData() {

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

    public ShareBluetoothDeviceAdd() {
        data = new RequestData();
    }

    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("share.device.ShareBluetoothDeviceAdd", gson.toJson(data), "46412");
    }


    public TelberenResponse createResponse() {
        return new Response();
    }


}
