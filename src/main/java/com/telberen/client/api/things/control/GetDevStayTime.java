/*
 * Reads a device's stay time and hovering alarm via things.control.GetDevStayTime. It sends only
 * deviceId and parses an int stayTime and a String hoveringAlarm.
 */
package com.telberen.client.api.things.control;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetDevStayTime extends SaasApiRequest
{
    public static class RequestData {
        public String deviceId;
    }

    public static class ResponseData {
        /**
         * Reads 0 when the reply lacks the key, which cannot be told apart from a real 0.
         */
        public int stayTime;
        public String hoveringAlarm;
    }

    public static class Response extends SaasApiResponse {
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                // A non-integer stayTime makes Gson throw. The exception is printed, and data
                // keeps its earlier value.
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }

    public boolean build() {
        return buildSaasApi("things.control.GetDevStayTime", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public RequestData data = new RequestData();
}
