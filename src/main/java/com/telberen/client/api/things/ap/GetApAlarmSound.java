/*
 * Reads the alarm sound set on a device's AP. build sends only deviceId, and the Response binds
 * the reply's sound value into ResponseData.
 */
package com.telberen.client.api.things.ap;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetApAlarmSound extends SaasApiRequest {

    public static class RequestData {

        public String deviceId ;
    }

    public RequestData data = new RequestData();

    public GetApAlarmSound() {
    }

    @Override
    public boolean build() {
        return buildSaasApi("things.ap.GetApAlarmSound", new Gson().toJson(data), "3421");
    }

    public static class ResponseData {

        /**
         * This uses the same field name and type as SetApAlarmSound's request, so a value read
         * here can be sent back unchanged.
         */
        public String sound ;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jdata) {
            Gson gson = new Gson();
            try {
                // If the reply lacks sound, the field is null. A parse error prints its trace and
                // leaves data unset.
                this.data = gson.fromJson(jdata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public TelberenResponse createResponse() {
        // Each call gets a new Response, so an earlier sound value is never reused.
        return new Response();
    }

}

/**
 DOC
 * 获取ap报警声
 **/
