/*
 * Carries a request that adds shares of a device, and optionally a channel, for a list of
 * accounts, and binds the reply into a ResponseData holding one userId. Callers fill data and call
 * build to serialize it with Gson for buildSaasApi. createResponse gives the Response that parses
 * the reply.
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

public class ShareDeviceAdd extends SaasApiRequest {

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        public void parseData(JSONObject jsonobject) {
            Gson gson = new Gson();
            try {
                // If Gson throws JsonParseException, the trace is printed and data is left null,
                // so readers of data have to allow for null.
                data = gson.fromJson(jsonobject.toString(), com.telberen.client.api.share.device.ShareDeviceAdd.ResponseData.class);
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
        public List<RequestData.ShareInfosElement> shareInfos;
        public String deviceId;
        public String channelId;

        public RequestData() {

            // Starts empty so elements can be added straight away; with none added, the request
            // carries shareInfos as [].
            shareInfos = new ArrayList();

        }

        public static class ShareInfosElement {
            public String functions;
            public String account;
            public String remark;
            public String accountType;

            public ShareInfosElement() {
            }
        }
    }

    public RequestData data;

    public ShareDeviceAdd() {
        data = new RequestData();
    }

    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("share.device.ShareDeviceAdd", gson.toJson(data), "3421");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

}
