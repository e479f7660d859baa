/*
 * Pages through authorizations with device.auth.PageAuth, using an authName and page parameters.
 * build() sends authName, pageNo and pageSize as JSON strings, with a fixed code string that
 * differs from the other auth calls. The Response from createResponse() fills ResponseData with
 * the page values, totalCount, and a list of entries. Each entry holds the name, id,
 * channel/deviceCode pairs, role and authTargets of one authorization.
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

public class PageAuth extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        Gson gson = new Gson();
        // pageNo and pageSize are Strings, so set them as text, such as "1" and "20". A null one
        // is dropped from the JSON rather than sent as 0.
        return this.buildSaasApi("device.auth.PageAuth", gson.toJson(this.data),"203509");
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
                // If parsing fails, data stays null and the page is not available.
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }
    public static class ResponseData {
        /**
         * Held as a String. Gson's string adapter also accepts a JSON number here and keeps its
         * text, so a reply of 1 reads as "1".
         */
        public String		pageNo;
        public String		pageSize;
        public  List<PageAuth.ResponseData.ListElement> list = new ArrayList<PageAuth.ResponseData.ListElement>();
        public static class ListElement {
            public  List<ListElement.AuthChannelsElement> authChannels = new ArrayList<ListElement.AuthChannelsElement>();
            public static class AuthChannelsElement {
                public String		channelId;
                public String 		deviceCode;
            }
            public String		authName;
            public  long			id;
            /**
             * Created by the field initializer, so each list entry has a non-null role even when
             * its reply omits one.
             */
            public Role role = new Role();
            public static class Role{
                public  long					roleId;
                public String					authFunctions;
                public String					roleName;
            }
            /**
             * The key is authTargets here, while GetAuthById reads authTarget.
             */
            public  List<ListElement.AuthTargetsElement> authTargets = new ArrayList<ListElement.AuthTargetsElement>();
            public static class AuthTargetsElement {
                public  long					groupId;
                public String                   groupName;
                public  long					friendId;
                public  int					memberType;
            }
        }


        /**
         * Also a String, so convert it with Integer.parseInt before comparing it or doing page
         * arithmetic.
         */
        public String		totalCount;
    }
    public static class RequestData {
        public String		authName;
        public String		pageNo;
        public String		pageSize;
    }
}
