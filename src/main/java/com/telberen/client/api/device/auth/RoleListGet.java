/*
 * Pages through the defined roles with device.auth.RoleListGet. build() sends pageNo and pageSize
 * as JSON strings. The Response from createResponse() fills ResponseData with the page values, a
 * totalCount string, and one entry per role holding its roleId, roleName, authFunctions and an
 * isDefault int.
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

public class RoleListGet extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        Gson gson = new Gson();
        // A null pageNo or pageSize is omitted from the body, because Gson skips null fields by
        // default.
        return this.buildSaasApi("device.auth.RoleListGet", gson.toJson(this.data),"3421");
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
                // Printed and swallowed; data stays null when the reply does not fit ResponseData.
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }
    public static class ResponseData {
        public String		pageNo;
        public String		pageSize;
        /**
         * Empty rather than null when the reply has no list key.
         */
        public  List<RoleListGet.ResponseData.ListElement> list = new ArrayList<RoleListGet.ResponseData.ListElement>();
        public static class ListElement {
            public String					roleName;
            /**
             * An int read straight from the reply. It is 0 when the key is missing, so a missing
             * key and an explicit 0 look the same.
             */
            public int					isDefault;
            public  long					roleId;
            public String					authFunctions;
        }


        /**
         * A String, like pageNo and pageSize, so parse it before doing arithmetic.
         */
        public String		totalCount;
    }
    public static class RequestData {
        public String		pageNo;
        public String		pageSize;
    }
}
