package com.telberen.client;

import org.json.JSONObject;

/**
 * A SaaS request whose URI and body are given as they are, for calls that no request class
 * describes.
 */
public class SaasApiRequestEx extends SaasApiRequest {

    public SaasApiRequestEx(String uri, String body) {
        setMethod(Method.POST);
        setUri(uri);
        setBody(body);
        setContentType("application/json");
    }

    @Override
    public boolean build() {
        return getUri() != null && getBody() != null;
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        /**
         * The reply's "data" object.
         */
        public JSONObject data;

        @Override
        public void parseData(JSONObject jsonObject) {
            data = jsonObject;
        }
    }
}
