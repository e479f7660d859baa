/*
 * Retrieves the list of authorization functions through device.auth.GetAuthFunctions. The request
 * needs no input, so build() serializes a RequestData that holds only an int field. The Response
 * from createResponse() fills ResponseData with function/remark string pairs.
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

public class GetAuthFunctions extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        Gson gson = new Gson();
        // With nothing set, Gson writes the body as {"_nouse":0}, since a primitive int is never
        // omitted.
        return this.buildSaasApi("device.auth.GetAuthFunctions", gson.toJson(this.data),"3421");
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
                // Printed and swallowed; data stays null if the reply cannot be parsed.
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }
    public static class ResponseData {
        /**
         * Empty, not null, when the reply has no authFunctions key.
         */
        public  List<GetAuthFunctions.ResponseData.AuthFunctionsElement> authFunctions = new ArrayList<GetAuthFunctions.ResponseData.AuthFunctionsElement>();
        public static class AuthFunctionsElement {
            public String					remark;
            public String					function;
        }
    }
    public static class RequestData {
        public  int			_nouse;
    }
}
