/*
 * Sends the same request as GetDeviceElectric under things.control.GetDeviceElectricFromServer. It
 * keeps electric, alkElec and litElec as strings rather than ints.
 */
package com.telberen.client.api.things.control;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetDeviceElectricFromServer extends SaasApiRequest
{
    public static class RequestData {
        public String deviceId;
    }

    public static class ResponseData {
        public String type;
        /**
         * Because these are Strings, Gson reads numeric JSON values into them without failing.
         * They stay null, not 0, when the key is absent.
         */
        public String electric;
        public String alkElec;
        public String litElec;
    }

    public static class Response extends SaasApiResponse {
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                // A JsonParseException is printed and swallowed, and data is left as it was.
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }

    public boolean build() {
        return buildSaasApi("things.control.GetDeviceElectricFromServer", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public RequestData data = new RequestData();
}
