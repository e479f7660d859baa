/*
 * Fetches one authorization's details by id through device.auth.GetAuthById. build() sends the id
 * as JSON. The Response from createResponse() parses the reply into a ResponseData holding the
 * name, the channel/deviceCode pairs, the role, and the groups or friends it targets. The same
 * shapes appear inside each PageAuth list entry, except that the key here is authTarget while
 * there it is authTargets.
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

public class GetAuthById extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        Gson gson = new Gson();
        return this.buildSaasApi("device.auth.GetAuthById", gson.toJson(this.data),"3421");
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
                // The exception is only printed; data stays null on failure.
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }
    public static class ResponseData {
        public String		authName;
        public  List<GetAuthById.ResponseData.AuthChannelsElement> authChannels = new ArrayList<GetAuthById.ResponseData.AuthChannelsElement>();
        public static class AuthChannelsElement {
            public String		channelId;
            public String		deviceCode;
        }
        /**
         * Created eagerly so role is non-null when the reply lacks a role key; in that case its
         * roleId reads 0 and its strings read null.
         */
        public Role role = new Role();
        public static class Role{
            public  long					roleId;
            public String					authFunctions;
            public String					roleName;
        }
        /**
         * The JSON key is authTarget, in the singular. A reply that spells it differently leaves
         * this list empty.
         */
        public  List<GetAuthById.ResponseData.AuthTargetElement> authTarget = new ArrayList<GetAuthById.ResponseData.AuthTargetElement>();
        public static class AuthTargetElement {
            public String 					groupName;
            public  long					friendId;
            /**
             * Each target row has both groupId and friendId fields. Any of these numeric fields
             * that the reply omits reads 0.
             */
            public  int					memberType;
            public  long					groupId;
        }
        public  long			id;
    }
    public static class RequestData {
        /**
         * A primitive long, so an unset id goes out as {"id":0}.
         */
        public  long			id;
    }
}
