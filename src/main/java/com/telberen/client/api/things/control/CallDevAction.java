/*
 * Sends an action string for one device to things.control.CallDevAction. build() passes "71798" as
 * its third argument, where the collection requests here pass "3421". The reply maps to a
 * single-field ResponseData.
 */
package com.telberen.client.api.things.control;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class CallDevAction extends SaasApiRequest
{
    public static class RequestData {
        public String deviceId;
        /**
         * Sent exactly as set, since nothing in this class checks it. If it is left null, Gson
         * omits it from the JSON.
         */
        public String action;
    }

    public static class ResponseData {
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                // A JsonParseException is printed and swallowed, so callers see only that data is
                // still null or unchanged.
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }

    public boolean build() {
        return buildSaasApi("things.control.CallDevAction", new Gson().toJson(data), "71798");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public RequestData data = new RequestData();
}
