/*
 * Invites accounts to a device through share.bluetooth.UserInvite. Callers set data.deviceId and
 * add InviteInfosElement entries, then call build(). build() serializes data with Gson and hands
 * it with the method name and a fixed serial string to buildSaasApi. Response.parseData binds the
 * reply's items, each holding an accountHash.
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

public class UserInvite extends SaasApiRequest {
    public static class RequestData {
        public String deviceId;

        public static class InviteInfosElement {
            public String account;
            public String functions;
        }

        /**
         * Each element pairs an account with its functions string. An empty list serializes as an
         * empty array.
         */
        public List<InviteInfosElement> inviteInfos = new ArrayList<>();

    }

    public static class ResponseData {
        public static class ItemsElement {
            public String accountHash;
        }

        /**
         * Filled from the reply's items array, one entry per element. The list stays empty if the
         * key is absent, and data is null if parsing fails.
         */
        public List<ItemsElement> items = new ArrayList<>();

    }


    @Override
    public boolean build() {
        String serialNo = "40938";
        Gson gson = new Gson();
        return this.buildSaasApi("share.bluetooth.UserInvite", gson.toJson(data), serialNo);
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
                this.data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
