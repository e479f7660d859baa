/*
 * Sends a remote upgrade request and parses the reply. The public data object holds deviceId, a
 * fixed upgrade path and a content object with sn and packageUrl. build serializes data to JSON
 * with Gson and passes it to buildSaasApi. createResponse supplies the Response, whose parseData
 * maps the reply into ResponseData. Callers must fill data before calling build, because the JSON
 * is taken at that moment.
 */
package com.telberen.client.api.transfer.upgrade;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class RemoteUpgradeExcute extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // Gson writes the final url field and the nested content object, and leaves out null
        // strings. With deviceId "d1", sn "s1" and packageUrl unset, the JSON has deviceId and
        // url, and its content holds only sn.
        return buildSaasApi("transfer.upgrade.RemoteUpgradeExcute", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // Keys in the reply that have no field here are ignored. On a JsonParseException
                // the trace is printed and data keeps its earlier value, which is null on a fresh
                // Response.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * When the reply lacks this key, the field stays 0.
         */
        public int _nouse;
    }

    public static class RequestData {
        public String deviceId;
        public final String url = "/device/access/device/upgrade/excute";
        public Content content = new Content();

        public static class Content {
            public String sn;
            public String packageUrl;
        }
    }
}
