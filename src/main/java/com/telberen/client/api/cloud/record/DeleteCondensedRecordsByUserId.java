/*
 * Deletes condensed records tied to a user, though the request body names no user: RequestData
 * holds only _nouse. build serializes it and passes it with the API name and "3421". The Response
 * maps the reply into a ResponseData that also holds only _nouse.
 */
package com.telberen.client.api.cloud.record;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DeleteCondensedRecordsByUserId extends SaasApiRequest {
    /**
     * Gson writes the primitive _nouse as 0 when unset, so the body sent is {"_nouse":0} rather
     * than {}.
     */
    public static class RequestData {
        public int _nouse;
    }

    public RequestData data = new RequestData();
    @Override
    public boolean build() {
        return buildSaasApi("cloud.record.DeleteCondensedRecordsByUserId", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // A reply Gson cannot parse is printed, not thrown, and leaves data null on a new
                // Response.
                e.printStackTrace();
            }
        }
    }
}
