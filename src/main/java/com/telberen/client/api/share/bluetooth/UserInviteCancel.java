/*
 * Cancels invitations on a device through share.bluetooth.UserInviteCancel. Callers set
 * data.deviceId and add one InviteInfosElement per accountHash before build(). build() serializes
 * data with Gson and passes it with the method name and a fixed serial string to buildSaasApi. The
 * reply is bound to a ResponseData without meaningful fields.
 */
package com.telberen.client.api.share.bluetooth;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserInviteCancel extends SaasApiRequest {
    public static class RequestData {
        public String deviceId;

        public static class InviteInfosElement {
            /**
             * Each entry names an invitation by accountHash, the same field that
             * UserInvite.Response returns in its items.
             */
            public String accountHash;
        }

        public List<InviteInfosElement> inviteInfos = new ArrayList<>();

    }

    public static class ResponseData {
        public int _nouse;
    }


    @Override
    public boolean build() {
        String serialNo = "40938";
        Gson gson = new Gson();
        return this.buildSaasApi("share.bluetooth.UserInviteCancel", gson.toJson(data), serialNo);
    }

    public RequestData data = new RequestData();


    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;


        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // If binding throws, the stack trace is printed and data stays null.
                this.data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
