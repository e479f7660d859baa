/*
 * Gets a device's electric readings via things.control.GetDeviceElectric. build() sends deviceId,
 * and the reply maps to three int readings and a type string.
 */
package com.telberen.client.api.things.control;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetDeviceElectric extends SaasApiRequest
{
    public static class RequestData {
        public String deviceId;
    }

    public static class ResponseData {
        /**
         * The three ints default to 0 when missing. A non-integer JSON value for any of them makes
         * Gson throw, which parseData only prints.
         */
        public int electric;
        public int alkElec;
        public int litElec;
        public String type;
    }

    public static class Response extends SaasApiResponse {
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                // On failure nothing is set, so callers must allow for data being null.
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }

    public boolean build() {
        return buildSaasApi("things.control.GetDeviceElectric", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public RequestData data = new RequestData();
}
