/*
 * Deletes one authorization by its numeric id through device.auth.DeleteAuthById. build() turns
 * the single-field RequestData into JSON such as {"id":42} for buildSaasApi. The Response from
 * createResponse() parses the reply into an int-only ResponseData.
 */
package com.telberen.client.api.device.auth;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DeleteAuthById extends SaasApiRequest {
    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        Gson gson = new Gson();
        return this.buildSaasApi("device.auth.DeleteAuthById", gson.toJson(this.data),"3421");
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
                // A JsonParseException is only printed; data stays null and the caller gets no
                // exception.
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
         * Because id is a primitive long, forgetting to set it sends {"id":0} rather than leaving
         * the key out.
         */
        public  long			id;
    }
}
