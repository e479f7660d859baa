/*
 * Stops enabling on a device's channels via things.control.EnableStop. The request has the same
 * four fields as EnableStart and EnableQuery and passes "56540" like EnableQuery. The reply maps
 * to a one-field model.
 */
package com.telberen.client.api.things.control;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EnableStop extends SaasApiRequest
{
    public static class RequestData {
        public String deviceId;
        /**
         * Empty by default, in which case build() sends channels as [].
         */
        public List<Integer> channels = new ArrayList<Integer>();
        public String type;
        public String clientLocalTime;
    }

    public static class ResponseData {
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                // Parse failures are printed and swallowed, so data can remain null after a reply.
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }

    public boolean build() {
        return buildSaasApi("things.control.EnableStop", new Gson().toJson(data), "56540");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public RequestData data = new RequestData();
}
