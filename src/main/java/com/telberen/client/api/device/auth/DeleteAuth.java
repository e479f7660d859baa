/*
 * Deletes authorization entries through device.auth.DeleteAuth. The request uses the same
 * channel/deviceCode, friend and group shapes as AddAuth, together with an id. build() serializes
 * the request with Gson for buildSaasApi. createResponse() yields a Response whose parseData fills
 * an int-only ResponseData.
 */
package com.telberen.client.api.device.auth;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeleteAuth extends SaasApiRequest {
    public DeleteAuth.RequestData data = new DeleteAuth.RequestData();
    @Override
    public boolean build() {
        Gson gson = new Gson();
        // A fresh RequestData sends its empty lists as [] and id as 0, so all four keys are
        // present unless a list is set to null.
        return this.buildSaasApi("device.auth.DeleteAuth", gson.toJson(this.data),"3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new DeleteAuth.Response();
    }

    public static class Response extends SaasApiResponse {
        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(dataJson.toString(), DeleteAuth.ResponseData.class);
            } catch (JsonParseException e) {
                // The exception is printed and swallowed, which leaves data null.
                e.printStackTrace();
            }
        }
        public DeleteAuth.ResponseData data;
    }
    public static class ResponseData {
        public  int			_nouse;
    }
    public static class RequestData {
        public  List<DeleteAuth.RequestData.AuthChannelsElement> authChannels = new ArrayList<DeleteAuth.RequestData.AuthChannelsElement>();
        public static class AuthChannelsElement {
            public String		channelId;
            public String 		deviceCode;
        }
        public  List<Long>	friends = new ArrayList<Long>();
        /**
         * A primitive long: an id that is never set is sent as 0.
         */
        public  long			id;
        public  List<Long> groups = new ArrayList<Long>();
    }
}
