/*
 * Carries a request inviting accounts, each with a functions string, to a device, and binds the
 * reply's list of items, each holding one accountHash. Callers fill data, build serializes it with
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

public class UserInvite extends SaasApiRequest {

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        public void parseData(JSONObject jsonobject) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsonobject.toString(), com.telberen.client.api.share.device.UserInvite.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }


    public static class ResponseData {
        public List<ResponseData.ItemsElement> items;

        public ResponseData() {

            // An empty list is kept when the reply has no items key, so callers can iterate it
            // without a null check after a successful parse.
            items = new ArrayList();

        }

        public static class ItemsElement {
            public String accountHash;

            public ItemsElement() {
            }
        }
    }


    public static class RequestData {
        public List<RequestData.InviteInfosElement> inviteInfos;
        public String deviceId;

        public RequestData() {

            // Starts empty; if nothing is added, the request still carries inviteInfos as [].
            inviteInfos = new ArrayList();

        }

        public static class InviteInfosElement {
            public String functions;
            public String account;

            public InviteInfosElement() {
            }
        }
    }

    public RequestData data;

    public UserInvite() {
        data = new RequestData();
    }

    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("share.device.UserInvite", gson.toJson(data), "3421");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

}
