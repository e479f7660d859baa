/*
 * Carries a request, sent under the name share.device.UserInviteCancel, that lists accountHash
 * values for a device, and binds its reply into one int. Callers fill data, build serializes it
 * with Gson for buildSaasApi, and createResponse returns the Response that parses the reply.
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

public class UserInviteCancel extends SaasApiRequest {

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        public void parseData(JSONObject jsonobject) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsonobject.toString(), com.telberen.client.api.share.device.UserInviteCancel.ResponseData.class);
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
        public List<RequestData.InviteInfosElement> inviteInfos;
        public String deviceId;

        public RequestData() {

            inviteInfos = new ArrayList();

        }

        public static class InviteInfosElement {
            /**
             * Same name and type as the accountHash in UserInvite's reply items, so a value read
             * there can be set here unchanged.
             */
            public String accountHash;

            public InviteInfosElement() {
            }
        }
    }

    public RequestData data;

    public UserInviteCancel() {
        data = new RequestData();
    }

    public boolean build() {
        Gson gson = new Gson();
        // The JSON is built before the call, so data whose inviteInfos is empty is still sent, as
        // [].
        return buildSaasApi("share.device.UserInviteCancel", gson.toJson(data), "3421");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

}
