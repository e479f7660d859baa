/*
 * Removes a key from a device via things.control.DeleteDevKeys. deviceId, type and keyId from data
 * are sent as JSON, and the reply is parsed into a single-field model.
 */
package com.telberen.client.api.things.control;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DeleteDevKeys extends SaasApiRequest
{
    public static class RequestData {
        public String deviceId;
        /**
         * type and keyId are plain strings. Any of them left unset is omitted from the JSON rather
         * than sent as null.
         */
        public String type;
        public String keyId;
    }

    public static class ResponseData {
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                // Parse failures print a trace, and data keeps its previous value.
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }

    public boolean build() {
        return buildSaasApi("things.control.DeleteDevKeys", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public RequestData data = new RequestData();
}
