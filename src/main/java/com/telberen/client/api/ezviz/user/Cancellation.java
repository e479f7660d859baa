/*
 * Issues a call whose request and reply each carry only a placeholder int: build() serializes data
 * with Gson and hands it to buildSaasApi with the method name and a fixed string, and
 * createResponse() supplies the Response that parses the reply.
 */
package com.telberen.client.api.ezviz.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class Cancellation extends SaasApiRequest {
    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            }
            catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public int _nouse;
    }

    public static class RequestData {
        public int _nouse;
    }

    public RequestData data = new RequestData();

    public boolean build() {
        // Gson writes primitive fields even at their default, so the body sent is {"_nouse":0}.
        return buildSaasApi("ezviz.user.Cancellation", new Gson().toJson(data),"3421");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }
}
