/*
 * Deletes several roles at once through device.auth.RoleBatchDelete. Callers add role ids as
 * strings to roleIdList, and build() serializes the list with Gson for buildSaasApi.
 * createResponse() supplies the Response whose parseData fills an int-only ResponseData.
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

public class RoleBatchDelete extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        Gson gson = new Gson();
        return this.buildSaasApi("device.auth.RoleBatchDelete", gson.toJson(this.data),"3421");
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
                // The exception is printed and swallowed, leaving data null.
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }
    public static class ResponseData {
        public  int			_nouse;
    }
    public static class RequestData {
        /**
         * Ids go in as Strings, while RoleAdd and RoleListGet return roleId as a long, so convert
         * with String.valueOf. An empty list is still sent, as {"roleIdList":[]}.
         */
        public  List<String>	roleIdList = new ArrayList<String>();

    }
}
