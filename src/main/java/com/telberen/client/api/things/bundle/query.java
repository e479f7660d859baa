/*
 * Asks the SaaS API method things.bundle.query for a product's bundle details. Set data.productId
 * and call build() to serialize it; the Response from createResponse() then parses latestVersion,
 * bundleUrl and hashValue from the reply.
 */
package com.telberen.client.api.things.bundle;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class query extends SaasApiRequest
{
    public static class RequestData {
        public String productId;
    }

    public static class ResponseData {
        public String latestVersion;
        public String bundleUrl;
        public String hashValue;
    }

    public static class Response extends SaasApiResponse {
        /**
         * Prints the JSONObject to text and maps it with Gson by exact field name. A
         * JsonParseException is only printed, so data stays null when nothing has been parsed yet.
         */
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }

    public boolean build() {
        // Serializes data when this runs. Gson leaves out null fields by default, so an unset
        // productId is not sent at all.
        return buildSaasApi("things.bundle.query", new Gson().toJson(data), "3421");
    }

    /**
     * Returns a new Response on each call, so parsed results from two replies never share one
     * object.
     */
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public RequestData data = new RequestData();
}
