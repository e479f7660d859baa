/*
 * Sends a url, contentType and content set on data: build() serializes them with Gson and passes
 * the JSON to the inherited buildSaasApi along with the method name and a fixed string, and
 * createResponse() gives the Response whose parseData maps the reply into a nested contentType and
 * content pair.
 */
package com.telberen.client.api.ezviz.prototol;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class Transfer extends SaasApiRequest {
    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // A JsonParseException is printed and swallowed, so data stays null on a fresh
                // Response.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            }
            catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public static class Response {
            public String contentType;
            public String content;
        }

        public Response response = new Response();
    }

    public static class RequestData {
        public String url;
        public String contentType;
        public String content;
    }

    public RequestData data = new RequestData();

    public boolean build() {
        return buildSaasApi("ezviz.prototol.Transfer", new Gson().toJson(data),"3421");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }
}
