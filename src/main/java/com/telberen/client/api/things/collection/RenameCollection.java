/*
 * Renames a collection on a device channel via things.collection.RenameCollection. build() sends
 * channelId, deviceId, oldName and newName as JSON, and the reply is parsed into a one-field
 * ResponseData.
 */
package com.telberen.client.api.things.collection;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class RenameCollection extends SaasApiRequest
{
    public static class RequestData {
        public String channelId;
        public String deviceId;
        /**
         * Both names go in the same request. Either one left null is dropped from the JSON by
         * Gson's default skipping of null fields.
         */
        public String oldName;
        public String newName;
    }

    public static class ResponseData {
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {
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
        // The JSON string is taken when build() runs, so changes to data made afterwards are not
        // in it.
        return buildSaasApi("things.collection.RenameCollection", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public RequestData data = new RequestData();
}
