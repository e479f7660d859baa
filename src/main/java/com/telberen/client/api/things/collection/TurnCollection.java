/*
 * Sends a collection name for a device channel to things.collection.TurnCollection. The reply is
 * parsed into a model that holds only _nouse.
 */
package com.telberen.client.api.things.collection;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class TurnCollection extends SaasApiRequest
{
    public static class RequestData {
        public String channelId;
        public String deviceId;
        public String name;
    }

    public static class ResponseData {
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                // Gson maps the reply text onto ResponseData. A missing _nouse key leaves 0, and a
                // parse failure is printed with data left unchanged.
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        public ResponseData data;
    }

    public boolean build() {
        // The method name and the "3421" argument are fixed. Only data varies between calls, and
        // it is read at this moment.
        return buildSaasApi("things.collection.TurnCollection", new Gson().toJson(data), "3421");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public RequestData data = new RequestData();
}
