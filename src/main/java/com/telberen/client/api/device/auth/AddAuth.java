/*
 * Creates an authorization through the device.auth.AddAuth call. The request gives it a name and a
 * role by roleId, lists the channel/deviceCode pairs it covers, and lists the group and friend ids
 * it targets. build() serializes that with Gson for buildSaasApi, and the Response made by
 * createResponse() reads back the new id.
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

public class AddAuth extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        Gson gson = new Gson();
        // roleId is a primitive long, so leaving it unset sends "roleId":0 rather than omitting
        // the key. A null authName is left out of the JSON.
        return this.buildSaasApi("device.auth.AddAuth", gson.toJson(this.data),"3421");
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
                // On a parse failure only the stack trace is printed; data stays null and the new
                // id is not available.
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }
    public static class ResponseData {
        /**
         * Reads 0 if the reply has no id key, so 0 cannot be told apart from a missing value.
         */
        public  long			id;
    }
    public static class RequestData {
        public String		authName;
        public  List<RequestData.AuthChannelsElement> authChannels = new ArrayList<RequestData.AuthChannelsElement>();
        public static class AuthChannelsElement {
            public String		channelId;
            public String 		deviceCode;
        }
        public  long			roleId;
        public  List<Long> groups = new ArrayList<Long>();
        public  List<Long> friends = new ArrayList<Long>();
    }
}
