/*
 * Sets the channels, friends and groups of one authorization, chosen by id, through
 * device.auth.SetAuth. build() serializes RequestData with Gson for buildSaasApi. The Response
 * from createResponse() parses the reply into an int-only ResponseData, printing and swallowing
 * any JsonParseException.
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

public class SetAuth extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        Gson gson = new Gson();
        // Every key is present in the body: id as 0 when unset, and the lists as [] when empty.
        return this.buildSaasApi("device.auth.SetAuth", gson.toJson(this.data),"3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // After a failure data stays null.
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }
    public static class ResponseData {
        public  int			_nouse;
    }
    public static class RequestData {
        public  List<RequestData.AuthChannelsElement> authChannels = new ArrayList<RequestData.AuthChannelsElement>();
        public static class AuthChannelsElement {
            public  String			channelId;
            public  String			deviceCode;
        }
    /**
     * Despite the indentation, id, friends and groups are fields of RequestData, closed by the
     * brace below them, so they are serialized alongside authChannels.
     */
    public  long			id;
    public  List<Long>			friends = new ArrayList<Long>();
    public  List<Long>			groups = new ArrayList<Long>();
}
}
